package net.neoforged.fml.event;

/** Stand-in of FML's IModBusEvent: the marker of events posted on a mod's own event bus. */
public interface IModBusEvent {
}
