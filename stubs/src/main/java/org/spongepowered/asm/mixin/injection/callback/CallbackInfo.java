// Stand-in for Mixin's callback info: a handler may cancel the rest of the target method.
package org.spongepowered.asm.mixin.injection.callback;

public final class CallbackInfo {

    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void cancel() {
        if (!this.cancellable) {
            // Real Mixin throws CancellationException instead.
            throw new IllegalStateException("The injection is not cancellable");
        }
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
}
