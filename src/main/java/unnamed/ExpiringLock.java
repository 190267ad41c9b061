/*
 * Guards a resource through an init, use, release lifecycle. beginInit moves the state to
 * initializing, and markInitSuccess or markInitFailed settle it. acquire and release then count
 * users while the state is initialized. The state and the count are only read and written under
 * one ReentrantLock, and each state change or release signals a shared Condition so waiting
 * acquirers and releaseWhenIdle wake and re-check. releaseWhenIdle waits for the count to reach
 * zero, then runs its cleanup and marks the lock released.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ExpiringLock {
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();
    /**
     * Successful acquires not yet paired with a release; acquire increments it only in the
     * initialized state, and release throws when it is already zero.
     */
    public int refCount = 0;
    /**
     * Values in use: 0 before init, 100 prepared, 1 initializing, 2 initialized, -2 init failed,
     * -1 released.
     */
    public int state = BEFORE_INIT;
    private static final int BEFORE_INIT = 0;
    private static final int AFTER_RELEASE = -1;
    private static final int INITIALIZED = 2;
    private static final int INITIAL_PREPARED = 100;
    public final String tag;
    public final boolean debug;
    public final String logPrefix;
    /**
     * Set by beginInit; the init success and failure logs report the milliseconds elapsed since
     * it.
     */
    public long startTime;

    public ExpiringLock(String tag, boolean debug) {
        this.tag = tag;
        this.logPrefix = ServiceRespMapper.concat3("[", tag, "]");
        this.debug = debug;
    }

    public boolean acquire() {
        return acquireWithTimeout(0L);
    }

    /**
     * A positive expire bounds taking the lock and each wait on the condition. An expire of 0
     * waits without limit, except on the Android main thread, where a contended lock fails at once
     * instead of stalling the looper.
     */
    public boolean acquireWithTimeout(long expire) {
        ReentrantLock reentrantLock = this.lock;
        String prefix = this.logPrefix;
        String tag = this.tag;
        if (expire > 0) {
            try {
                if (!reentrantLock.tryLock(expire,
                    TimeUnit.MILLISECONDS)) {
                    Logger2.get(tag).warn(prefix + " acquire try lock timeout.");
                    return false;
                }
            } catch (InterruptedException e) {
                Logger2.get(tag).error("acquire error:" + e);
                return false;
            }
        } else if (PlatformCheck.isAndroid
            && Thread.currentThread()
            .equals(Looper.getMainLooper()
                .getThread())) {
            if (!reentrantLock.tryLock()) {
                Logger2.get(tag).info(prefix + " acquire tryLock failed on UI thread");
                return false;
            }
        } else {
            reentrantLock.lock();
        }
        try {
            // Acquiring before beginInit or markPrepared fails immediately instead of waiting.
            if (this.state == 0) {
                Logger2.get(tag).warn(prefix + " has not call init method,acquire failed.");
                return false;
            }
            // Prepared and initializing both wait for init to settle. The loop re-checks because
            // signalAll also fires on release. Each timed wait gets the full expire again, so the
            // total wait can exceed expire.
            while (this.state == 1 || this.state == INITIAL_PREPARED) {
                Logger2.get(tag).warn(prefix + " acquire await state:" + this.state);
                Condition condition = this.condition;
                if (expire == 0) {
                    condition.await();
                } else if (!condition.await(expire, TimeUnit.MILLISECONDS)) {
                    return false;
                }
            }
            if (this.state == 2) {
                this.refCount++;
            }
            if (this.state == -2) {
                Logger2.get(tag).error(prefix + " acquire failed, because init error.");
            }
            if (this.state == AFTER_RELEASE) {
                Logger2.get(tag).warn(prefix + " acquire failed, because released.");
            }
            // Only state 2 returns true; failed and released states log and return false without
            // touching refCount.
            boolean acquired = this.state == INITIALIZED;
            return acquired;
        } catch (InterruptedException e) {
            Logger2.get(tag).error("acquire error:" + e);
            return false;
        } finally {
            reentrantLock.unlock();
        }
    }

    // The same acquire and release under the names other callers use.
    public boolean acquire(long expire) {
        return acquireWithTimeout(expire);
    }

    public boolean tryAcquire(long expire) {
        return acquireWithTimeout(expire);
    }

    public boolean tryLock(long expire) {
        return acquireWithTimeout(expire);
    }

    public void unlock() {
        release();
    }

    /**
     * Before init this only logs. In any other state a zero count throws, and signalAll lets
     * releaseWhenIdle see the count drop.
     */
    public void release() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.state == 0) {
                Logger2.get(this.tag).warn(this.logPrefix + " has not call init method,deAcquire failed.");
            } else {
                int count = this.refCount;
                if (count == 0) {
                    throw new IllegalStateException(this.logPrefix + " decAcquire not paired incAcquire");
                }
                this.refCount = count - 1;
                this.condition.signalAll();
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    // Waits until no acquire is outstanding, then runs the runnable and marks the lock released.
    public void releaseWhenIdle(Runnable runnable) {
        int current;
        String tag = this.tag;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            current = this.state;
            String prefix = this.logPrefix;
            if (current == AFTER_RELEASE) {
                Logger2.get(tag).info(prefix + " has been released.");
                return;
            }
            Condition condition = this.condition;
            // Release before init records the released state without running the runnable.
            // Acquirers waiting in the prepared state are woken, leave their loop and return
            // false.
            if (current == INITIAL_PREPARED || current == 0) {
                Logger2.get(tag).info(prefix + " has been set released before init.");
                this.state = AFTER_RELEASE;
                if (current == INITIAL_PREPARED) {
                    condition.signalAll();
                    return;
                }
                return;
            }
            // Waits while init is in progress or acquires are outstanding, re-reading the state
            // after each wake. If another caller released meanwhile it returns without running the
            // runnable; initialized or init-failed falls through to the cleanup.
            while (true) {
                boolean verbose = this.debug;
                if (current == 1 || this.refCount != 0) {
                    if (verbose) {
                        Logger2.get(tag)
                            .debug(prefix + " tryRelease wait, count:" + this.refCount + "state:" + this.state);
                    }
                    condition.await();
                    current = this.state;
                } else if (current == AFTER_RELEASE) {
                    return;
                } else {
                    while (this.refCount != 0) {
                        if (verbose) {
                            Logger2.get(tag)
                                .debug(prefix + " tryRelease run before then wait, count:" + this.refCount
                                    + " state:"
                                    + this.state);
                        }
                        condition.await();
                    }
                    // The runnable runs with the lock held, so other threads' acquire and release
                    // block until it finishes. If it throws, the state stays unchanged.
                    runnable.run();
                    this.state = AFTER_RELEASE;
                    if (verbose) {
                        Logger2.get(tag).warn(prefix + " release success, count:" + this.refCount);
                    }
                    condition.signalAll();
                    return;
                }
            }
        } catch (InterruptedException e) {
            // An interrupt while waiting is logged, and the method returns with the state
            // unchanged.
            Logger2.get(tag).error(e.toString());
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Only the caller that moves the state from before-init or prepared to initializing gets true.
     * Timed-out-free acquirers then wait until markInitSuccess or markInitFailed is called.
     */
    public boolean beginInit() {
        int current;
        String prefix;
        String tag;
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            current = this.state;
            prefix = this.logPrefix;
            tag = this.tag;
            if (current != 0 && current != INITIAL_PREPARED) {
                if (this.debug) {
                    Logger2.get(tag).debug(prefix + " init state:" + this.state);
                }
                return false;
            }
            this.startTime = System.currentTimeMillis();
            this.state = 1;
            Logger2.get(tag).info(prefix + " begin init.");
            return true;
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Sets initialized whatever the current state, and wakes every waiter so blocked acquires
     * succeed.
     */
    public void markInitSuccess() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.state = 2;
            Logger2.get(this.tag)
                .info(this.logPrefix + " init success times:" + (System.currentTimeMillis() - this.startTime));
            this.condition.signalAll();
        } finally {
            reentrantLock.unlock();
        }
    }

    public void markInitFailed() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.state = -2;
            Logger2.get(this.tag)
                .warn(this.logPrefix + " init error times:" + (System.currentTimeMillis() - this.startTime));
            this.condition.signalAll();
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Moves before-init to prepared, so acquire waits for init instead of failing; in any other
     * state it does nothing.
     */
    public void markPrepared() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.state == 0) {
                this.state = INITIAL_PREPARED;
                Logger2.get(this.tag).info(this.logPrefix + " has been set prepared.");
            }
        } finally {
            reentrantLock.unlock();
        }
    }
}
