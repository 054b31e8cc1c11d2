import java.util.TimerTask;

final class IncrementTask extends TimerTask {
    private final GameScreen target;

    IncrementTask(GameScreen timedBase) {
        target = timedBase;
    }

    // Counts a tick only while the screen is not paused and is in state 0.
    @Override
    public final void run() {
        if (!target.paused && target.screenState == 0)
            target.dirtyFlag++;
    }
}
