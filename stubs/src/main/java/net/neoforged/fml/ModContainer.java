package net.neoforged.fml;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforgespi.language.IModInfo;

/** Stand-in of FML's ModContainer: a loaded mod, its mod event bus and its extension points. */
public class ModContainer {
    private final IModInfo modInfo;
    private final IEventBus eventBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final Map<Class<?>, Object> extensionPoints = new ConcurrentHashMap<>();

    public ModContainer(IModInfo modInfo) {
        this.modInfo = modInfo;
    }

    public String getModId() {
        return modInfo.getModId();
    }

    public IModInfo getModInfo() {
        return modInfo;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public <T extends IExtensionPoint> void registerExtensionPoint(Class<? extends T> point, T extension) {
        extensionPoints.put(point, extension);
    }

    public <T extends IExtensionPoint> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensionPoints.get(point)));
    }
}
