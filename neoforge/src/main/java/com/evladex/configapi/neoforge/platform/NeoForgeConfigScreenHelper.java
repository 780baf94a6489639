package com.evladex.configapi.neoforge.platform;

import com.evladex.configapi.api.SimpleResourceLocation;
import com.evladex.configapi.client.screen.ConfigTypeSelectionScreen;
import com.evladex.configapi.config.ConfigTracker;
import com.evladex.configapi.platform.services.IConfigScreenHelper;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforgespi.language.IModInfo;

/**
 * NeoForge's config screen hooks: each mod with configs gets, on its mod container, the screen
 * listing its config types, which the mod list opens.
 */
public class NeoForgeConfigScreenHelper implements IConfigScreenHelper {

    /**
     * Returns the id of a texture showing the mod's logo, or the bundled background texture when
     * the logo is absent.
     */
    @Override
    public ResourceLocation getModLogoLocation(String modId) {
        // Throws when the mod id is not loaded, rather than falling back to the default logo.
        IModInfo modInfo = ModList.get().getModContainerById(modId).orElseThrow(() -> new RuntimeException("The modId " + modId + " does not exist.")).getModInfo();

        // The logoFile of the mod's neoforge.mods.toml; if there is none, or no such file in the
        // mod, the bundled background texture is returned.
        if (modInfo.getLogoFile().isPresent()) {
            // The declared logo path is resolved inside the mod's own file. If that file is
            // missing, the check below fails and the fallback is returned.
            Path path = modInfo.getOwningFile().getFile().findResource(modInfo.getLogoFile().get());

            if (Files.exists(path)) {
                NativeImage nativeImage;
                try (InputStream inputStream = Files.newInputStream(path)) {
                    // An image that cannot be read or decoded throws instead of falling back to
                    // the background texture.
                    nativeImage = NativeImage.read(inputStream);
                } catch (IOException e) {
                    throw new RuntimeException("There is no logo", e);
                }

                TextureManager tm = Minecraft.getInstance().getTextureManager();
                ResourceLocation textureId = ResourceLocation.fromNamespaceAndPath(modId, "modlogo");
                // Registers the decoded image under "<modId>:modlogo", replacing any earlier
                // texture with that id on repeat calls.
                tm.register(textureId, new DynamicTexture(nativeImage) {
                    // Binds the texture and uploads the whole image from its top-left corner. When
                    // there are no pixels, nothing is uploaded after the bind.
                    @Override
                    public void upload() {
                        bind();
                        NativeImage image = getPixels();
                        if (image != null) {
                            image.upload(0, 0, 0, 0, 0, image.getWidth(), image.getHeight(), false);
                        }
                    }
                });
                return textureId;
            }
        }

        return SimpleResourceLocation.location("configapi", "textures/gui/widget/logo_background.png");
    }

    /**
     * Registers the config screen factory of each mod with configs on that mod's container; mods
     * that are not loaded are left out.
     */
    @Override
    public boolean createConfigScreen() {
        // The factory runs each time the screen opens, so each opening reads the logo file and
        // registers its texture again.
        ConfigTracker.get().getConfigsByMod().forEach((modId, configs) ->
                ModList.get().getModContainerById(modId).ifPresent(container ->
                        container.registerExtensionPoint(IConfigScreenFactory.class, (modContainer, parent) ->
                                new ConfigTypeSelectionScreen(parent, getModLogoLocation(modId), Component.literal(modContainer.getModInfo().getDisplayName()), configs))));
        // Returns true even when no mod has configs.
        return true;
    }
}
