import java.util.TimerTask;

final class TickTask extends TimerTask {
    private final TickOwner owner;

    TickTask(TickOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Ticks only when unpaused and nothing pending; owner must be TickClock.
        if (!((TickClock) owner).paused && ((TickClock) owner).pending == 0) {
            ((TickClock) owner).ticks++;
        }
    }
}
