package unnamed;

import javax.swing.SwingUtilities;

/**
 * An abstract class that you subclass to perform GUI-related work in a
 * dedicated thread.
 */
public abstract class SwingWorker {
	private Object value;  // see getValue(), setValue()
	private Thread thread;
	private ThreadVar threadVar;
	/**
	 * Only creates the worker thread; nothing runs until start() is called.
	 */
	public SwingWorker() {
		final Runnable doFinished = new Runnable() {
		   public void run() { finished(); }
		};
		Runnable doConstruct = new Runnable() {
			public void run() {
				try {
					setValue(construct());
				}
				finally {
					// Cleared in finally so that get() stops waiting even when construct() throws.
					// In that case finished() is never scheduled.
					threadVar.clear();
				}
				SwingUtilities.invokeLater(doFinished);
			}
		};
		Thread t = new Thread(doConstruct);
		threadVar = new ThreadVar(t);
	}
	/**
	* Computes the Object to return by the get method.
	*/
	public abstract Object construct();
	/**
	* Called on the event dispatching thread (not on the worker thread)
	* after the construct method has returned.
	*/
	public void finished() { }
	/**
	* Interrupts the worker thread.  Call this method
	* to force the worker to stop what it's doing.
	*/
	public void interrupt() {
		Thread t = threadVar.get();
		if (t != null) {
			t.interrupt();
		}
		// After clearing, get() returns the current value, which is null if construct() has not
		// finished, and start() does nothing.
		threadVar.clear();
	}
	/**
	* Return the value created by the construct method.
	* Returns null if either the constructing thread or the current
	* thread was interrupted before a value was produced.
	* @return the value created by the construct method
	*/
	public Object get() {
		// Join, then re-read, until the worker has cleared its reference.
		while (true) {
			Thread t = threadVar.get();
			if (t == null) {
				return getValue();
			}
			try {
				t.join();//block the calling thread and wait for t to finish
			}
			catch (InterruptedException e) {
				Thread.currentThread().interrupt(); // propagate
				return null;
			}
		}
	}
	/**
	* Start a thread that will call the construct method
	* and then exit.
	*/
	public void start() {
		// Does nothing once the worker has finished or been interrupted. A second call while the
		// thread is alive throws IllegalThreadStateException from Thread.start.
		Thread t = threadVar.get();
		if (t != null) {
			t.start();
		}
	}
	/** Class to maintain reference to current worker thread
	* under separate synchronization control.
	*/
	private static class ThreadVar {
		private Thread thread;
		ThreadVar(Thread t) { thread = t; }
		synchronized Thread get() { return thread; }
		synchronized void clear() { thread = null; }
	}
	synchronized protected Object getValue() {
		return value;
	}
	synchronized private void setValue(Object x) {
		value = x;
	}
}
