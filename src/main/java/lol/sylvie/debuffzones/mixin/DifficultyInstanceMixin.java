/*
 * Adds a per-instance difficulty boost to class_1266. Zone code raises the stored multiplier
 * through the interface method, and the value method_5458 returns gets that boost added.
 */
package lol.sylvie.debuffzones.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import lol.sylvie.debuffzones.mixininterface.MultipliedDifficultyInstance;

import net.minecraft.class_1266;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1266.class)
public class DifficultyInstanceMixin implements MultipliedDifficultyInstance {
    /**
     * Starts at zero, so an instance no zone has touched returns its original result, capped at 1.
     */
    @Unique private float debuffzones$multiplier = 0;

    // Keeps the highest multiplier of all matching zones
    @Override
    public void debuffzones$setMultiplier(float multiplier) {
        debuffzones$multiplier = Math.max(debuffzones$multiplier, multiplier);
    }

    @ModifyReturnValue(method = "method_5458", at = @At("RETURN"))
    public float debuffzones$injectDifficultyMultiplier(float original) {
        // The sum is capped at 1: an original of 0.3 plus a 0.75 boost gives 1, not 1.05.
        return Math.min(1, original + debuffzones$multiplier);
    }
}
