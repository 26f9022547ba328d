/*
 * Declares one setter through which an implementing object receives a float multiplier.
 */
package lol.sylvie.debuffzones.mixininterface;

public interface MultipliedDifficultyInstance {
    void debuffzones$setMultiplier(float multiplier);
}
