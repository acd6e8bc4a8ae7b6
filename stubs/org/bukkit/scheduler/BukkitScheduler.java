// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.bukkit.plugin.Plugin;

/**
 * The stand-in server's scheduler: synchronous tasks run on the server thread when tick() reaches
 * them (20 ticks a second), asynchronous ones at once on a pool of their own.
 */
public class BukkitScheduler {
  private final List<Task> tasks = new ArrayList<>();
  private final ExecutorService async = Executors.newCachedThreadPool(runnable -> {
    Thread thread = new Thread(runnable, "Scheduler async");
    thread.setDaemon(true);
    return thread;
  });
  private final AtomicInteger asyncRunning = new AtomicInteger();
  private long currentTick;

  private final class Task implements BukkitTask {
    private final Plugin plugin;
    private final Runnable runnable;
    private final long period;
    private long nextRun;

    private Task(Plugin plugin, Runnable runnable, long delay, long period) {
      this.plugin = plugin;
      this.runnable = runnable;
      this.period = period;
      this.nextRun = currentTick + Math.max(1, delay);
    }

    @Override
    public void cancel() {
      synchronized (tasks) {
        tasks.remove(this);
      }
    }
  }

  public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
    Task scheduled = new Task(plugin, task, delay, period);
    synchronized (tasks) {
      tasks.add(scheduled);
    }
    return scheduled;
  }

  public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
    asyncRunning.incrementAndGet();
    async.execute(() -> {
      try {
        task.run();
      } catch (Throwable e) {
        e.printStackTrace();
      } finally {
        asyncRunning.decrementAndGet();
      }
    });
    return () -> {};
  }

  public void cancelTasks(Plugin plugin) {
    synchronized (tasks) {
      tasks.removeIf(task -> task.plugin == plugin);
    }
  }

  /** Runs one tick: every synchronous task that is due. */
  public void tick() {
    currentTick++;
    List<Task> due;
    synchronized (tasks) {
      due = tasks.stream().filter(task -> task.nextRun <= currentTick).toList();
    }
    for (Task task : due) {
      if (task.period > 0) {
        task.nextRun = currentTick + task.period;
      } else {
        task.cancel();
      }
      try {
        task.runnable.run();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  /** Waits until the asynchronous work started so far (this pool and the common pool) has finished. */
  public void awaitAsync() {
    do {
      ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
      while (asyncRunning.get() > 0) {
        LockSupport.parkNanos(1_000_000);
      }
    } while (!ForkJoinPool.commonPool().isQuiescent());
  }
}
