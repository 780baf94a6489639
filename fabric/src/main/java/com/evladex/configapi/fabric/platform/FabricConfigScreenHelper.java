/*
 * Fabric side of the screen helper: it finds a mod's 512-size icon through its metadata, decodes
 * the file, and registers it with the texture manager under modId:modlogo so screens can draw it.
 * When the mod has no such icon or the file is not found, a bundled background texture is returned
 * instead, and createConfigScreen always answers false.
 */
package com.evladex.configapi.fabric.platform;

import com.evladex.configapi.api.SimpleResourceLocation;
import com.evladex.configapi.platform.services.IConfigScreenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class FabricConfigScreenHelper implements IConfigScreenHelper {

    @Override
    public class_2960 getModLogoLocation(String modId) {
        // An unknown modId fails with a RuntimeException rather than falling back to the default
        // texture.
        ModContainer container = FabricLoader.getInstance().getModContainer(modId).orElseThrow(() -> new RuntimeException("The modId " + modId + " does not exist."));

        if (container.getMetadata().getIconPath(512).isPresent()) {
            String logoFile = container.getMetadata().getIconPath(512).get();
            class_1060 tm = class_310.method_1551().method_1531();

            Path path = container.findPath(logoFile).orElse(null);
            class_1011 nativeImage = null;

            if (path != null) {
                try (InputStream inputStream = Files.newInputStream(path)) {
                    nativeImage = class_1011.method_4309(inputStream);
                } catch (IOException e) {
                    // A file that exists but cannot be read also throws instead of using the
                    // fallback.
                    throw new RuntimeException("There is no logo", e);
                }
            }

            if (nativeImage != null) {
                // The id is fixed per mod, so calling this again registers a new texture under the
                // same id.
                class_2960 textureId = class_2960.method_60655(modId, "modlogo");
                tm.method_4616(textureId, new class_1043(nativeImage) {
                    @Override
                    public void method_4524() {
                        method_23207();
                        class_1011 image = method_4525();
                        if (image != null) {
                            method_4525().method_22619(0, 0, 0, 0, 0, image.method_4307(), image.method_4323(), false);
                        }
                    }
                });
                return textureId;
            }
        }

        return SimpleResourceLocation.location("configapi", "textures/gui/widget/logo_background.png");
    }

    @Override
    public boolean createConfigScreen() {
        return false;
    }
}
