package core;

/**
 * The one value that a task or callback returns when it has nothing to give back.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
