package com.syvovio.dmt.server.misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolManagerTest {
    @Test
    public void aFailingTaskLeavesTheWorkerForTheNextOnes() throws Exception {
        ThreadPoolManager pool = ThreadPoolManager.getInstance();
        CountDownLatch ran = new CountDownLatch(1);
        pool.addTask(() -> {
            throw new IllegalStateException("the task fails");
        });
        // The second task runs only if the first task's exception left the worker alive; the latch
        // waits at most two seconds.
        pool.addTask(ran::countDown);
        assertTrue(ran.await(2, TimeUnit.SECONDS));
    }
}
