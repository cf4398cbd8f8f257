/*
 * Configures a fixed-size thread pool over an unbounded queue, so extra tasks wait instead of
 * being refused.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the queued SI transactions on up to poolSize worker threads, in the order queued;
 * remove(task) takes back a task that no worker has started yet. Idle workers end after a while.
 */
public class SIWorkQueue extends ThreadPoolExecutor {

	public SIWorkQueue(int poolSize) {
		// Core and maximum size are both poolSize, with a keep-alive of 10 seconds.
		super(poolSize, poolSize, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r, "SIWorkQueue");
						// Daemon workers do not keep the JVM running.
						t.setDaemon(true);
						return t;
					}
				});
		// Lets even core threads end after 10 idle seconds, so an idle queue holds no threads.
		allowCoreThreadTimeOut(true);
	}
}
