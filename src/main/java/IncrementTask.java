import java.util.TimerTask;

final class IncrementTask extends TimerTask {
    private final TimedBase target;

    IncrementTask(TimedBase timedBase) {
        target = timedBase;
    }

    // Counts a tick only while the screen is not paused and is in state 0.
    @Override
    public final void run() {
        // A target that is not a GameScreen throws ClassCastException here, stopping the Timer.
        if (!((GameScreen) target).paused && ((GameScreen) target).screenState == 0)
            ((GameScreen) target).dirtyFlag++;
    }
}
