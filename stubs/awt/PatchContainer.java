/*
 * Build-time tool for the stand-in of the box's AWT port (see java/awt/XWindow.java): copies the
 * JDK's own java/awt/Container.class from jrt:/ into the folder given and adds the port's
 * "public XWindow getXWindow()", which returns XWindow.of(this). Run in source-file mode with ASM
 * on the class path: java -cp asm.jar PatchContainer.java <patch folder>
 */
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class PatchContainer {

	public static void main(String[] args) throws Exception {
		Path jrt = FileSystems.getFileSystem(URI.create("jrt:/"))
				.getPath("modules", "java.desktop", "java", "awt", "Container.class");
		ClassReader reader = new ClassReader(Files.readAllBytes(jrt));
		ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
		reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
			public void visitEnd() {
				MethodVisitor m = super.visitMethod(Opcodes.ACC_PUBLIC, "getXWindow",
						"()Ljava/awt/XWindow;", null, null);
				m.visitCode();
				m.visitVarInsn(Opcodes.ALOAD, 0);
				m.visitMethodInsn(Opcodes.INVOKESTATIC, "java/awt/XWindow", "of",
						"(Ljava/awt/Component;)Ljava/awt/XWindow;", true);
				m.visitInsn(Opcodes.ARETURN);
				m.visitMaxs(0, 0);
				m.visitEnd();
				super.visitEnd();
			}
		}, 0);
		Path out = Path.of(args[0], "java", "awt", "Container.class");
		Files.createDirectories(out.getParent());
		Files.write(out, writer.toByteArray());
	}
}
