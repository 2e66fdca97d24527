// Stand-in for Minecraft's Mob: only its burning in daylight.
package net.minecraft.world.entity;

public class Mob {
    private final EntityType type;
    private final boolean inDaylight;
    private boolean onFire;

    public Mob(EntityType type, boolean inDaylight) {
        this.type = type;
        this.inDaylight = inDaylight;
    }

    public EntityType getType() {
        return type;
    }

    /**
     * Just the flag; Minecraft weighs light, sky and wetness.
     */
    protected boolean isSunBurnTick() {
        return inDaylight;
    }

    public void aiStep() {
        if (isSunBurnTick()) {
            onFire = true;
        }
    }

    public boolean isOnFire() {
        return onFire;
    }
}
