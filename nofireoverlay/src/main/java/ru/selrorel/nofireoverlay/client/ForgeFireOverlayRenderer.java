/*
 * Draws the reduced fire overlay from a fresh config snapshot on each call. It uses two quads
 * textured with the fire sprite, one on each side, placed by spread and height and tilted in
 * opposite directions. Each side's transform is bracketed by m_85836_ and m_85849_, so one side's
 * offset does not carry over to the other. State set with GL_ALWAYS at the start is returned to
 * GL_LEQUAL at the end.
 */
package ru.selrorel.nofireoverlay.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Matrix4f;
import com.mojang.math.Vector3f;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.util.Mth;

import org.lwjgl.opengl.GL11;

import ru.selrorel.nofireoverlay.FireOverlayConfig;
import ru.selrorel.nofireoverlay.NoFireOverlayCommon;

public final class ForgeFireOverlayRenderer {

  private ForgeFireOverlayRenderer() {
  }

  public static void render(PoseStack poseStack) {
    FireOverlayConfig config = NoFireOverlayCommon.getConfigSnapshot();
    TextureAtlasSprite sprite = ModelBakery.f_119220_.m_119204_();

    RenderSystem.m_157427_(GameRenderer::m_172820_);
    RenderSystem.m_69456_(GL11.GL_ALWAYS);
    RenderSystem.m_69458_(false);
    RenderSystem.m_69478_();
    RenderSystem.m_157456_(0, sprite.m_118414_().m_118330_());

    float u0 = sprite.m_118409_();
    float u1 = sprite.m_118410_();
    float v0 = sprite.m_118411_();
    float v1 = sprite.m_118412_();

    // Pull the UVs toward the sprite center by the sprite's shrink ratio
    float midU = (u0 + u1) / 2.0F;
    float midV = (v0 + v1) / 2.0F;
    float shrink = sprite.m_118417_();
    u0 = Mth.m_14179_(shrink, u0, midU);
    u1 = Mth.m_14179_(shrink, u1, midU);
    v0 = Mth.m_14179_(shrink, v0, midV);
    v1 = Mth.m_14179_(shrink, v1, midV);

    // Config values become quad sizes and offsets directly, with no clamping here.
    float alpha = (float) config.opacity;
    float quadWidth = (float) config.width;
    float quadHeight = (float) config.height;
    float sideOffset = (float) config.spread;
    // Raising height also lifts the base: height 0.4 puts the bottom at -0.38 and the top at 0.02.
    float bottomOffset = -0.78F + quadHeight;

    for (int side = 0; side < 2; ++side) {
      poseStack.m_85836_();
      // Side 0 uses sign -1 and side 1 uses +1; the same sign flips the tilt so the two quads lean
      // opposite ways.
      float sign = side == 0 ? -1.0F : 1.0F;
      poseStack.m_85837_(sign * sideOffset, bottomOffset, 0.0);
      poseStack.m_85845_(Vector3f.f_122225_.m_122240_(sign * -6.0F));
      Matrix4f matrix = poseStack.m_85850_().m_85861_();
      BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
      buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
      // The quad spans -width to width, so its full width is twice the setting. u1 on the left
      // edge and u0 on the right mirror the texture horizontally.
      buffer.m_85982_(matrix, -quadWidth, 0.0F, -0.5F).m_7421_(u1, v1).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_5752_();
      buffer.m_85982_(matrix, quadWidth, 0.0F, -0.5F).m_7421_(u0, v1).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_5752_();
      buffer.m_85982_(matrix, quadWidth, quadHeight, -0.5F).m_7421_(u0, v0).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_5752_();
      buffer.m_85982_(matrix, -quadWidth, quadHeight, -0.5F).m_7421_(u1, v0).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_5752_();
      BufferUploader.m_231202_(buffer.m_231175_());
      poseStack.m_85849_();
    }

    RenderSystem.m_69461_();
    RenderSystem.m_69458_(true);
    RenderSystem.m_69456_(GL11.GL_LEQUAL);
  }
}
