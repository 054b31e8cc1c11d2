import java.util.TimerTask;

final class TickTask extends TimerTask {
    private final TickCounterState owner;

    TickTask(TickCounterState owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Asks for a redraw only while unpaused and in play (screenState 0).
        if (!owner.paused && owner.screenState == 0) {
            owner.redrawPending++;
        }
    }
}
