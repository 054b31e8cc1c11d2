/**
 * An empty final class, with no fields or methods and no behavior.
 */
final class GameState {
}
