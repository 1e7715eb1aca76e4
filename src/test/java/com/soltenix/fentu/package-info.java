/** One Robolectric configuration for every test, so the sandbox is reused: real (native) graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.soltenix.fentu;

import org.robolectric.annotation.GraphicsMode;
