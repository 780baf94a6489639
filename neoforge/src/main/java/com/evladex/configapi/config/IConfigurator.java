package com.evladex.configapi.config;

/**
 * Defines the values of one config file. A new instance is created for every registered
 * {@link Config}, see {@link ConfigRegister#registerConfig}.
 */
public interface IConfigurator {

    /**
     * Defines the values of the config on the given builder.
     *
     * @param builder the builder bound to the config being built
     */
    void configure(ConfigBuilder builder);

    /**
     * Returns the builder of this configurator.
     *
     * @return the {@link ConfigBuilder}
     */
    ConfigBuilder getConfigBuilder();
}
