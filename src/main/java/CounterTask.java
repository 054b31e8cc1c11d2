import java.util.TimerTask;

/** Timer task that counts ticks on its owner while it is active. */
final class CounterTask extends TimerTask {

   private final GameCanvasBase owner;

   CounterTask(GameCanvasBase owner) {
      this.owner = owner;
   }

   /** Increments the owner's pending counter when not paused and in screen state 0. */
   public final void run() {
      if(!this.owner.paused && this.owner.screenState == 0) {
         this.owner.drawPending++;
      }

   }
}
