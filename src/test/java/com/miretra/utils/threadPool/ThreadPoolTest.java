/*
 * Checks ThreadPool directly: queuing beyond the worker count, per-worker statistics, refusal
 * after close, ending idle workers, and surviving a throwing job. The jobsDone helper here is also
 * used by the Swing demo test.
 */
package com.miretra.utils.threadPool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class ThreadPoolTest {
	/**
	 * Sums every "No of jobs: N" figure; "No of jobs: 2\nNo of jobs: 1" gives 3.
	 */
	static int jobsDone(String stats) {
		int sum = 0;
		for (Matcher m = Pattern.compile("No of jobs: (\\d+)").matcher(stats); m.find();) {
			sum += Integer.parseInt(m.group(1));
		}
		return sum;
	}

	@Test
	public void requestsRunOnTheWorkersAndCloseRefusesMore() throws Exception {
		ThreadPool pool = new ThreadPool(2);
		Set<Thread> ran = ConcurrentHashMap.newKeySet();
		CountDownLatch started = new CountDownLatch(2);
		CountDownLatch release = new CountDownLatch(1);
		// Each job blocks until release, so both workers stay busy and the third request must wait
		// in the queue.
		Runnable job = () -> {
			ran.add(Thread.currentThread());
			started.countDown();
			try {
				release.await();
			} catch (InterruptedException e) {
			}
		};
		for (int i = 0; i < 3; i++) {
			pool.addRequest(job);
		}
		assertTrue(started.await(5, TimeUnit.SECONDS));
		assertEquals(1, pool.getQueueLength());
		release.countDown();
		long end = System.currentTimeMillis() + 5000;
		while (jobsDone(pool.printStats()) < 3 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		String stats = pool.printStats();
		// One stats line per worker is expected.
		assertEquals(2, stats.split("\n").length);
		assertEquals(3, jobsDone(stats));
		assertEquals(0, pool.getQueueLength());
		assertEquals(2, ran.size());
		for (Thread t : ran) {
			assertTrue(t instanceof WorkerThread);
		}
		pool.close();
		try {
			pool.addRequest(job);
			fail();
		} catch (ClosedException expected) {
		}
	}

	@Test
	public void closeEndsTheIdleWorkers() throws Exception {
		// A snapshot taken before the pool exists lets only the new worker threads be counted.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ThreadPool pool = new ThreadPool(3);
		Set<Thread> workers = ConcurrentHashMap.newKeySet();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof WorkerThread && !before.contains(t)) {
				workers.add(t);
			}
		}
		assertEquals(3, workers.size());
		pool.close();
		for (Thread t : workers) {
			t.join(5000);
			assertFalse(t.isAlive());
		}
	}

	@Test
	public void aFailingJobLeavesItsWorkerRunning() throws Exception {
		ThreadPool pool = new ThreadPool(1);
		CountDownLatch ran = new CountDownLatch(1);
		// With one worker, the counting job can run only if that worker survives the exception
		// thrown by the first job.
		pool.addRequest(() -> {
			throw new IllegalStateException("job failed");
		});
		pool.addRequest(ran::countDown);
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		pool.close();
	}
}
