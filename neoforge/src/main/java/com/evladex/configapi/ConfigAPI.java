/*
 * Registers this mod's configs under its mod id. The client config uses ClientConfigs, while
 * common and server both use ExampleConfig. Each one is handed over as a constructor reference
 * rather than a built instance.
 */
package com.evladex.configapi;

import com.evladex.configapi.config.Config;
import com.evladex.configapi.config.ConfigRegister;
import com.evladex.configapi.example.ClientConfigs;
import com.evladex.configapi.example.ExampleConfig;
import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public class ConfigAPI {

    public static final String MOD_ID = "configapi";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Short extension name, kept as a shared constant beside the mod id and logger.
     */
    public static final String fileFormat = "cfg";

    public static void init() {
        ConfigRegister.get().registerConfig(MOD_ID, Config.ConfigType.CLIENT, ClientConfigs::new);
        ConfigRegister.get().registerConfig(MOD_ID, Config.ConfigType.COMMON, ExampleConfig::new);
        ConfigRegister.get().registerConfig(MOD_ID, Config.ConfigType.SERVER, ExampleConfig::new);
    }

}
