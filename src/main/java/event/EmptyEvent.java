package event;

/**
 * An event that carries nothing but its arrival.
 */
public class EmptyEvent {
}
