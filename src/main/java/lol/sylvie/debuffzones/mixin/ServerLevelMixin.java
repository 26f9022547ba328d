/*
 * Hooks method_8404 on class_3218 so that the class_1266 it returns for a block position gets the
 * highest difficulty multiplier among the zones in this level's dimension whose area holds that
 * position.
 */
package lol.sylvie.debuffzones.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import lol.sylvie.debuffzones.config.ConfigManager;
import lol.sylvie.debuffzones.config.Zone;
import lol.sylvie.debuffzones.mixininterface.MultipliedDifficultyInstance;

import net.minecraft.class_1266;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3218.class)
public class ServerLevelMixin {
    @ModifyReturnValue(method = "method_8404", at = @At("RETURN"))
    public class_1266 debuffzones$setZoneDifficulty(class_1266 original, class_2338 pos) {
        // Zone tests use the block converted by method_61082 into a class_243 and go through the
        // position overload, so the regeneration bypass plays no part here.
        class_243 center = pos.method_61082();
        class_3218 level = (class_3218) (Object) this;
        for (Zone zone : ConfigManager.ZONES) {
            if (!level.method_27983().method_29177().equals(zone.getDimension())) continue;
            if (zone.isInZone(center)) {
                ((MultipliedDifficultyInstance) original).debuffzones$setMultiplier(zone.getDifficultyMultiplier());
            }
        }
        return original;
    }
}
