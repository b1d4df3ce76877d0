package com.syvovio.dmt.server.misc;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 线程池管理器
 */
public class ThreadPoolManager {
	private static final String TAG = "ThreadPoolManager";
	private static ThreadPoolManager instance = null;
	
	private WorkThread[] workThreads;
	private int workThread_num;
	
	/**
	 * Shared queue; the workers wait and are notified on this list's own monitor, so every access
	 * that checks and removes must hold it.
	 */
	private List<IAsyncTask> mTaskQueue = Collections.synchronizedList(new LinkedList<IAsyncTask>());

	/**
	 * 获取线程池单例
	 */
	public static synchronized ThreadPoolManager getInstance() {
		if(instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}
	
	/**
	 * 构造函数
	 */
	private ThreadPoolManager() {
		// One worker, so tasks run one at a time in the order they were added.
		this(1);
	}
	private ThreadPoolManager(int num) {
		workThread_num = num;
		workThreads = new WorkThread[workThread_num];
		for(int i = 0; i < workThread_num; i++) {
			workThreads[i] = new WorkThread(i);
		}
	}
	
	/**
	 * add task to thread pool
	 */
	public void addTask(IAsyncTask task) {
		synchronized (mTaskQueue) {
			if(task != null) {
				mTaskQueue.add(task);
				// Wakes waiting workers immediately instead of letting them sit out the 500 ms
				// timed wait.
				mTaskQueue.notifyAll();
			}
		}
	}
	
	/**
	 * destroy thread pool
	 */
	public void destroy() {
		// Stopping only clears the flag; a running task finishes, and an idle worker exits within
		// about 500 ms when its wait times out. The next getInstance builds a new pool.
		Log.i(TAG, "destroy");
		synchronized (ThreadPoolManager.class) {
			if (instance == this) instance = null;
		}
		 for(int i = 0; i < workThread_num; i++) {
			 if (workThreads[i] != null) workThreads[i].stopThread();
			 workThreads[i] = null;
		 }
		 synchronized (mTaskQueue) {
			 mTaskQueue.clear();
		 }
	}
	
	/**
	 * work thread
	 */
    public class WorkThread extends Thread {
    	
        /**
         * Written by stopThread from another thread without volatile or a lock; the timed wait
         * bounds how long an idle worker runs before rechecking.
         */
        private  boolean isRunning = true;
        private int threadID;

        public WorkThread(int id) {
        	this.threadID = id;
        	setName("thread "+threadID);
            start();
        }

        public void stopThread() {
            isRunning = false;
        }

        /**
         * 在没有任务时处于等待状态，执行完任务后会继续取任务来执行
         */
        @Override
        public void run() {
            while (isRunning) {
                IAsyncTask task = null;
                synchronized (mTaskQueue) {
                    while (isRunning && mTaskQueue.isEmpty()) {
                        try {
                            // The timed wait lets the loop recheck isRunning even if no notify
                            // arrives after stopThread.
                            mTaskQueue.wait(500);
                        } catch (InterruptedException e) {
                        	Log.i(TAG, "thread wait exception");
                            e.printStackTrace();
                        }
                    }
                    if(isRunning) {
                    	// Removal happens under the lock, so the queue is known to be non-empty
                    	// here and two workers cannot take the same task.
                    	task = mTaskQueue.remove(0);
                    }
                }
                if (task != null) {
                    // Runs outside the lock so that addTask is not blocked while a task executes;
                    // a task's exception is logged and the worker goes on with the next task.
                    try {
                        task.doTask();
                    } catch (RuntimeException e) {
                        Log.e(TAG, "task failed", e);
                    }
                }

            }
        }

    }

    /* 异步任务的接口，自己有什么耗时的工作，最后由doTask()来完成 */
    public interface IAsyncTask {
        public void doTask();
    }
}
