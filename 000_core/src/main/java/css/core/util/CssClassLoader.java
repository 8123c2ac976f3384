package css.core.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Class loader of the device service code taken from the device with the metadata: classes the
 * program does not hold itself are read from the service root folder.
 */
public class CssClassLoader extends ClassLoader {
	private static String s_serviceRootPath;

	public CssClassLoader() {
		// Parent first: findClass is reached only for classes the program's own loader cannot
		// find.
		super(CssClassLoader.class.getClassLoader());
	}

	public static void setServiceRootPath(String path) {
		s_serviceRootPath = path;
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		// Example: "a.b.C" is read from a/b/C.class under the service root.
		Path file = Paths.get(String.valueOf(s_serviceRootPath), name.replace('.', '/') + ".class");
		try {
			byte[] code = Files.readAllBytes(file);
			return defineClass(name, code, 0, code.length);
		} catch (IOException e) {
			// An unreadable file reports the class as not found, with the I/O error as the cause.
			throw new ClassNotFoundException(name, e);
		}
	}
}
