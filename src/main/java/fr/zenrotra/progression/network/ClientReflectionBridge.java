/*
 * Forwards server-sent data to the client-only ClientState class by looking it up by name at run
 * time, so this shared code holds no compile-time reference to it. Both public methods go through
 * invokeClient, which does nothing outside the CLIENT distribution and logs instead of throwing
 * when the lookup or the call fails.
 */
package fr.zenrotra.progression.network;

import fr.zenrotra.progression.ModConstants;

import java.lang.reflect.Method;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ClientReflectionBridge {
    private static final Logger LOGGER = LoggerFactory.getLogger(ClientReflectionBridge.class);

    private ClientReflectionBridge() {
    }

    public static void applySync(String json) {
        invokeClient("applySync", new Class<?>[]{String.class}, json);
    }

    public static void showLockedMessage(String title, String messageFr, String messageEn) {
        invokeClient("showLockedMessage", new Class<?>[]{String.class, String.class, String.class}, title, messageFr, messageEn);
    }

    /**
     * getDeclaredMethod matches the exact name and parameter types, so each array passed in must
     * mirror the ClientState signature: applySync needs one String parameter, showLockedMessage
     * needs three.
     */
    private static void invokeClient(String methodName, Class<?>[] parameterTypes, Object... args) {
        // On any distribution other than CLIENT the call is a silent no-op, and ClientState is
        // never looked up.
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }
        try {
            Class<?> clientStateClass = Class.forName("fr.zenrotra.progression.client.ClientState");
            Method method = clientStateClass.getDeclaredMethod(methodName, parameterTypes);
            // Null receiver means the target must be a static method. InvocationTargetException is
            // also a ReflectiveOperationException, so errors thrown inside ClientState and a
            // renamed or re-typed target are logged here.
            method.invoke(null, args);
        } catch (ReflectiveOperationException exception) {
            LOGGER.error("[{}] Could not apply {} on the client.", ModConstants.MODID, methodName, exception);
        }
    }
}
