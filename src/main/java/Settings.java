/**
 * Has no members at all, so it carries neither settings nor logic.
 */
final class Settings {
}
