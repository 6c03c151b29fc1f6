package unnamed;

public interface PersistedEvent {
}
