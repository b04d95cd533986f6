package fr.zenrotra.progression.network;

import java.lang.reflect.Method;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class ClientReflectionBridge {

    private ClientReflectionBridge() {
    }

    /**
     * Only forwards to the client when running on the client dist; elsewhere it does nothing.
     */
    public static void applySync(String json) {
        invokeClient("applySync", new Class<?>[]{String.class}, json);
    }

    public static void showLockedMessage(String title, String messageFr, String messageEn) {
        invokeClient("showLockedMessage", new Class<?>[]{String.class, String.class, String.class}, title, messageFr, messageEn);
    }

    /**
     * Reflection keeps ClientState out of this class's references, so ClientState is only looked
     * up after the client dist check passes.
     */
    private static void invokeClient(String methodName, Class<?>[] parameterTypes, Object... args) {
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }
        try {
            Class<?> clientStateClass = Class.forName("fr.zenrotra.progression.client.ClientState");
            Method method = clientStateClass.getDeclaredMethod(methodName, parameterTypes);
            // Null receiver means the target must be a static method. InvocationTargetException is
            // also a ReflectiveOperationException, so errors thrown inside ClientState are
            // swallowed as well. A renamed or re-typed target silently does nothing.
            method.invoke(null, args);
        } catch (ReflectiveOperationException ignored) {
            // Client runtime may be unavailable during server-side execution.
        }
    }
}
