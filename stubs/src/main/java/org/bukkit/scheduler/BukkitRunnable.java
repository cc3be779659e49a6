// Stand-in for the Minecraft server's API: a task that the Server runs on its ticks. A delay of 0
// means the next tick.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private long nextRun, period;
	private boolean cancelled;

	public void runTaskLater(JavaPlugin plugin, long delay) {
		runTaskTimer(plugin, delay, 0);
	}

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.nextRun = Bukkit.getServer().getCurrentTick() + Math.max(delay, 1);
		this.period = period;
		Bukkit.getServer().schedule(this);
	}

	public void cancel() {
		cancelled = true;
	}

	/** Runs the task when it is due at this tick; false once it is done or cancelled. */
	public boolean runIfDue(long tick) {
		if (!cancelled && nextRun <= tick) {
			run();
			if (period > 0) {
				nextRun += period;
			} else {
				cancelled = true;
			}
		}
		return !cancelled;
	}
}
