/**
 * Declares no fields, constructors or methods, so it holds no state.
 */
final class GameData {
}
