package net.neoforged.fml;

/** Stand-in of FML's IExtensionPoint: the marker of what a mod container can hold for others to find. */
public interface IExtensionPoint {
}
