package net.minecraft.world.entity.player;

/** Stand-in of Minecraft's Player: an entity known by its name. */
public abstract class Player {
    private final String name;

    protected Player(String name) {
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }
}
