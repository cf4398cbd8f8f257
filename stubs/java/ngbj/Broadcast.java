/*
 * Part of the device stand-in (see ngbj_jni.c): reads the broadcast file, the plain text that says
 * what the box receives and has stored. Its path is the environment variable NGBJ_BROADCAST, else
 * stubs/broadcast.txt. The format is described at the top of that file and in the README.
 */
package ngbj;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Broadcast {

	/** One line of the file: its kind (first word) and its key=value pairs, in order. */
	public static class Record {
		public final String kind;
		public final Map<String, String> values = new LinkedHashMap<String, String>();

		Record(String kind) {
			this.kind = kind;
		}

		public boolean has(String key) {
			return values.containsKey(key);
		}

		public String s(String key) {
			return values.get(key);
		}

		/** An integer value; decimal, or hexadecimal with 0x. */
		public int i(String key) {
			return (int) Long.decode(values.get(key)).longValue();
		}

		public int i(String key, int fallback) {
			return has(key) ? i(key) : fallback;
		}

		public boolean is(String key, int value) {
			return has(key) && i(key) == value;
		}
	}

	private static final Pattern PAIR = Pattern.compile("(\\S+?)=(\"[^\"]*\"|\\S*)");
	private static final Pattern PATH = Pattern.compile("([A-Za-z_]\\w*)(?:\\[(\\d+)\\])?(?:\\.(.+))?");
	private static List<Record> records;

	public static synchronized List<Record> records() {
		if (records == null) {
			String path = System.getenv("NGBJ_BROADCAST");
			records = parse(path != null && !path.isEmpty() ? path : "stubs/broadcast.txt");
		}
		return records;
	}

	static List<Record> parse(String path) {
		List<Record> list = new ArrayList<Record>();
		try {
			for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] kindAndRest = line.split("\\s+", 2);
				Record r = new Record(kindAndRest[0]);
				if (kindAndRest.length > 1) {
					Matcher m = PAIR.matcher(kindAndRest[1]);
					while (m.find()) {
						String v = m.group(2);
						r.values.put(m.group(1), v.startsWith("\"") ? v.substring(1, v.length() - 1) : v);
					}
				}
				list.add(r);
			}
		} catch (IOException e) {
			throw new IllegalStateException("broadcast file " + path + " cannot be read", e);
		}
		return list;
	}

	/** The records of one kind whose values include every given key/value pair. */
	public static List<Record> all(String kind, String... keyValues) {
		List<Record> list = new ArrayList<Record>();
		outer: for (Record r : records()) {
			if (!r.kind.equals(kind)) {
				continue;
			}
			for (int k = 0; k < keyValues.length; k += 2) {
				if (!r.has(keyValues[k]) || !Long.decode(r.s(keyValues[k])).equals(Long.decode(keyValues[k + 1]))) {
					continue outer;
				}
			}
			list.add(r);
		}
		return list;
	}

	public static Record first(String kind, String... keyValues) {
		List<Record> list = all(kind, keyValues);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Bytes from hexadecimal text (spaces allowed). */
	public static byte[] hex(String text) {
		String h = text.replaceAll("\\s", "");
		byte[] b = new byte[h.length() / 2];
		for (int k = 0; k < b.length; k++) {
			b[k] = (byte) Integer.parseInt(h.substring(2 * k, 2 * k + 2), 16);
		}
		return b;
	}

	/**
	 * Sets a field of an object, private or not, as the device's C code would: the path names the
	 * field, with ".name" for a field of a nested object and "[n]" for an array element; nested
	 * objects and arrays are made as needed. The text is converted to the field's type.
	 */
	public static void set(Object target, String path, String text) {
		try {
			Matcher m = PATH.matcher(path);
			if (!m.matches()) {
				throw new IllegalArgumentException(path);
			}
			Field f = field(target.getClass(), m.group(1));
			f.setAccessible(true);
			Class<?> type = f.getType();
			if (m.group(2) != null) {
				int index = Integer.parseInt(m.group(2));
				Object array = f.get(target);
				int length = array == null ? 0 : Array.getLength(array);
				if (length <= index) {
					Object bigger = Array.newInstance(type.getComponentType(), index + 1);
					if (array != null) {
						System.arraycopy(array, 0, bigger, 0, length);
					}
					f.set(target, array = bigger);
				}
				Class<?> element = type.getComponentType();
				if (m.group(3) == null) {
					Array.set(array, index, value(element, text));
				} else {
					if (Array.get(array, index) == null) {
						Array.set(array, index, newInstance(element));
					}
					set(Array.get(array, index), m.group(3), text);
				}
			} else if (m.group(3) != null) {
				if (f.get(target) == null) {
					f.set(target, newInstance(type));
				}
				set(f.get(target), m.group(3), text);
			} else {
				f.set(target, value(type, text));
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(path, e);
		}
	}

	/** Sets every value of a record whose key is a field path of the object, but the keys skipped. */
	public static <T> T fill(T target, Record r, String... skipped) {
		outer: for (Map.Entry<String, String> e : r.values.entrySet()) {
			for (String s : skipped) {
				if (s.equals(e.getKey())) {
					continue outer;
				}
			}
			set(target, e.getKey(), e.getValue());
		}
		return target;
	}

	public static Object newInstance(Class<?> type) throws ReflectiveOperationException {
		java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor();
		c.setAccessible(true);
		return c.newInstance();
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(type.getName() + "." + name);
	}

	private static Object value(Class<?> type, String text) {
		if (type == String.class) {
			return text;
		} else if (type == int.class || type == Integer.class) {
			return (int) Long.decode(text).longValue();
		} else if (type == long.class || type == Long.class) {
			return Long.decode(text);
		} else if (type == short.class) {
			return (short) Long.decode(text).longValue();
		} else if (type == byte.class) {
			return (byte) Long.decode(text).longValue();
		} else if (type == char.class) {
			return (char) Long.decode(text).longValue();
		} else if (type == boolean.class) {
			return text.equals("1") || text.equalsIgnoreCase("true");
		} else if (type == float.class) {
			return Float.parseFloat(text);
		} else if (type == double.class) {
			return Double.parseDouble(text);
		} else if (type == byte[].class) {
			return hex(text);
		} else if (type == java.util.Date.class) {
			return java.util.Date.from(java.time.Instant.parse(text));
		}
		throw new IllegalArgumentException("no conversion to " + type);
	}
}
