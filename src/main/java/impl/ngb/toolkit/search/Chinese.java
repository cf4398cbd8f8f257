/*
 * Maps Chinese character code points to stroke counts. The counts are read once, when the class
 * loads, from a file whose n-th line holds the count for code point 0x4e00 + n. Code points
 * without a line give -1, and if the file cannot be read the map stays empty and every lookup
 * gives -1.
 */
package impl.ngb.toolkit.search;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Scanner;

/**
 * 表示汉字的相关操作。
 */
public class Chinese {
	private static Properties strokesMap = new Properties();
	static{
			
		//将汉字和笔划数从文件读入内存当中
		try{
			FileInputStream input = new FileInputStream(new File("/data/system/Stroke.csv"));
			Scanner in = new Scanner(input);
			int codePoint = 0x4e00;
			while(in.hasNextLine()){
				String strokes = in.nextLine();
				// Keys are decimal text, so the first line is stored under "19968", which is
				// 0x4e00.
				strokesMap.setProperty(codePoint++ + "", strokes);
			}
			in.close();
		}
		catch(Exception e){
			
		}
	}
	/**
	 * 根据给出的汉字码点返回笔画数。
	 * @param codepoint 某个汉字字符的码点
	 * @return 其汉字的笔画数，如果不是汉字，则返回-1
	 */
	public static int stroke(int codepoint){
		String result = strokesMap.getProperty(codepoint+"");
		if(result == null){
			result = "-1";
		}
		return Integer.valueOf(result);
	}
	/**
	 * 根据给出的汉字字符返回笔画数。
	 * @param c 某个汉字字符
	 * @return 其汉字的笔画数，如果不是汉字，则返回-1
	 */
	public static int stroke(char c){
		return stroke((c+"").codePointAt(0));
	}
}
