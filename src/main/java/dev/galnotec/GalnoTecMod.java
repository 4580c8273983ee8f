/*
 * Common entry point that defines the mod ID and the shared SLF4J logger used for warnings, and
 * logs one line at startup.
 */
package dev.galnotec;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GalnoTecMod implements ModInitializer {

    public static final String MOD_ID = "galnotec";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Preferred Slots loaded");
    }
}
