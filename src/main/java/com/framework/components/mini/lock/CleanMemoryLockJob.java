/*
 * Looks up the "lockManager" service and, only when it is a MemoryLockManager, removes each lock
 * from allLocks whose isValid is false; any exception is swallowed, ending the run silently.
 */
package com.framework.components.mini.lock;

import java.util.Iterator;
import java.util.List;

import com.framework.components.mini.lock.impl.MemoryLockManager;

/**
 * 清除超时失效锁
 *
 */
public class CleanMemoryLockJob 
{
	public void execute()
	{
		try
		{
			LockManager lockManager = (LockManager)com.framework.core.util.ServiceLocator.getService("lockManager");
			if (lockManager instanceof MemoryLockManager)
			{
				List locks = lockManager.allLocks();
				LockObject tempLock = null;
				Iterator it = locks.iterator();
				while(it.hasNext())
				{
					tempLock = (LockObject)it.next();
					if (!tempLock.isValid())
					{
						lockManager.remove(tempLock.getLockID());
					}
				}
			}
		}
		catch(Exception err)
		{}
	}
}
