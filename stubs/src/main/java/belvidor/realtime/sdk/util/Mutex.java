// Stand-in for the switch SDK's Mutex: written from its callers in this project.
package belvidor.realtime.sdk.util;

import java.util.concurrent.locks.ReentrantLock;

/** A lock held by one thread at a time; the thread that takes it releases it. */
public class Mutex
{
	private final ReentrantLock lock = new ReentrantLock();

	/** Waits until the lock is free and takes it. */
	public void getExclusiveLock()
	{
		lock.lock();
	}

	public void release()
	{
		lock.unlock();
	}
}
