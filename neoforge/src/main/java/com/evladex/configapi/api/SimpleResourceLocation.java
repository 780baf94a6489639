/*
 * Holds a namespace and path pair and converts between that pair, ResourceLocation and
 * "namespace:path" text. The instance form keeps both parts and rebuilds a ResourceLocation on
 * each get(). The static location helpers build one directly, with no holder.
 */
package com.evladex.configapi.api;

import net.minecraft.resources.ResourceLocation;

public final class SimpleResourceLocation {

    private final String nameSpace;
    private final String path;

    public SimpleResourceLocation(ResourceLocation resourceLocation) {
        this.nameSpace = resourceLocation.getNamespace();
        this.path = resourceLocation.getPath();
    }

    public SimpleResourceLocation(String nameSpace, String path) {
        this.nameSpace = nameSpace;
        this.path = path;
    }

    /**
     * A string with a colon is split into namespace and path, so "mymod:items/x" gives mymod and
     * items/x. A string without a colon is taken as a path in the minecraft namespace.
     */
    public SimpleResourceLocation(String pathOrResourceLocation) {
        if (pathOrResourceLocation.contains(":")) {
            String[] parts = pathOrResourceLocation.split(":");
            this.nameSpace = parts[0];
            this.path = parts[1];
        } else {
            this.nameSpace = "minecraft";
            this.path = pathOrResourceLocation;
        }
    }

    public String getNameSpace() {
        return this.nameSpace;
    }

    public String getPath() {
        return this.path;
    }

    public ResourceLocation get() {
        return location(getNameSpace(), getPath());
    }

    /**
     * Joins the parts in the same "namespace:path" form that the single-string constructor
     * accepts.
     */
    public String toString() {
        return getNameSpace() + ":" + getPath();
    }

    public static ResourceLocation location(String nameSpace, String path){
        return ResourceLocation.fromNamespaceAndPath(nameSpace, path);
    }

    /**
     * Splits on the colon the same way as the string constructor. withDefaultNamespace fills in
     * the minecraft namespace when no colon is present.
     */
    public static ResourceLocation location(String pathOrResourceLocation){
        if (pathOrResourceLocation.contains(":")) {
            return ResourceLocation.parse(pathOrResourceLocation);
        } else {
            return ResourceLocation.withDefaultNamespace(pathOrResourceLocation);
        }
    }

}
