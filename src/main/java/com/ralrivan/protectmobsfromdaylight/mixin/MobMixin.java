/*
 * Hooks the start of Mob's sun-burn check. When the config protects this mob, the check returns
 * false at once; otherwise the original check runs unchanged.
 */
package com.ralrivan.protectmobsfromdaylight.mixin;

import com.ralrivan.protectmobsfromdaylight.config.ModConfig;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps the mobs that the config protects from burning in daylight.
 */
@Mixin(Mob.class)
public abstract class MobMixin {

    @Inject(method = "isSunBurnTick", at = @At("HEAD"), cancellable = true)
    private void protectmobsfromdaylight$protect(CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is the mixin way to reach the target instance, since the
        // compiler treats MobMixin and Mob as unrelated types.
        if (ModConfig.get().shouldProtect((Mob) (Object) this)) {
            cir.setReturnValue(false);
        }
    }
}
