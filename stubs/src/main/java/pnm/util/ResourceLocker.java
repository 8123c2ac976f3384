/*
 * Host stand-in: part of the plain replacement for the engine this program runs in (pnm.*).
 */
package pnm.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;

/**
 * Lock on named resources (lock-file paths) across running instances of the program. Unlocking
 * a resource that is not held does nothing.
 */
public class ResourceLocker {
	private static final ResourceLocker INSTANCE = new ResourceLocker();
	private final Map<String, FileLock> m_locks = new HashMap<>();

	public static ResourceLocker getInstance() {
		return INSTANCE;
	}

	/** Waits until the lock file of the resource is held by this instance. */
	public synchronized void lockResource(String resource) {
		if (resource == null || m_locks.containsKey(resource)) {
			return;
		}
		try {
			File file = new File(resource);
			file.getParentFile().mkdirs();
			m_locks.put(resource, new RandomAccessFile(file, "rw").getChannel().lock());
		} catch (IOException e) {
			Audit.audit(1002, "ResourceLocker", "cannot lock " + resource + ": " + e);
		}
	}

	public synchronized void unlock(String resource) {
		FileLock lock = m_locks.remove(resource);
		if (lock != null) {
			try {
				lock.release();
				lock.channel().close();
			} catch (IOException e) {
				Audit.audit(1002, "ResourceLocker", "cannot unlock " + resource + ": " + e);
			}
		}
	}
}
