/*
 * Shows a settings screen that edits a working FireOverlayConfig with one toggle and four sliders,
 * and draws a live two-flame preview beside them. Each control writes straight into the working
 * copy, and the preview reads that copy every frame, so edits show before they are saved. Only the
 * third bottom button hands the copy to NoFireOverlayCommon.saveConfig. The second button and
 * m_7379_ return to the parent without saving. Reset reopens a new screen seeded with defaults.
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

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import ru.selrorel.nofireoverlay.FireOverlayConfig;
import ru.selrorel.nofireoverlay.NoFireOverlayCommon;

public class ForgeConfigScreen extends Screen {

  /**
   * Each pair bounds one slider and also scales the preview, so changing a pair shifts both the
   * stored values and the drawn flames.
   */
  private static final double OPACITY_MIN = 0.02;
  private static final double OPACITY_MAX = 0.6;
  private static final double HEIGHT_MIN = 0.12;
  private static final double HEIGHT_MAX = 0.75;
  private static final double WIDTH_MIN = 0.2;
  private static final double WIDTH_MAX = 0.9;
  private static final double SPREAD_MIN = 0.12;
  private static final double SPREAD_MAX = 0.7;

  private static final int CAPTION_COLOR = 0xFFB8BEC4;
  private static final int FRAME = 0xFF000000;
  private static final int BEZEL = 0xFF3C444C;
  private static final int SKY_TOP = 0xFF2A333D;
  private static final int SKY_BOTTOM = 0xFF13171C;
  private static final int CROSSHAIR = 0x55C8C8C8;
  private static final int CAPTION_OFF = 0xFF9AA0A6;

  private final Screen parent;
  /**
   * Working copy that every control writes and the preview reads; it stays local until saved.
   */
  private FireOverlayConfig config;
  /**
   * Optional seed; when null, the first m_7856_ takes a snapshot from NoFireOverlayCommon instead.
   */
  private final FireOverlayConfig initialConfig;
  private Button enabledButton;

  private int titleY;
  private int previewBoxX;
  private int previewBoxY;
  private int previewBoxWidth;
  private int previewBoxHeight;

  public ForgeConfigScreen(Screen parent) {
    this(parent, null);
  }

  public ForgeConfigScreen(Screen parent, FireOverlayConfig initialConfig) {
    super(Component.m_237115_("nofireoverlay.config.title"));
    this.parent = parent;
    this.initialConfig = initialConfig == null ? null : initialConfig.copy();
  }

  @Override
  protected void m_7856_() {
    // Runs on every init, including resize, so the working copy is made only on the first one
    // and unsaved slider changes are kept.
    if (this.config == null) {
      this.config = this.initialConfig != null
          ? this.initialConfig.copy()
          : NoFireOverlayCommon.getConfigSnapshot();
    }

    int margin = 16;
    int gap = 14;
    int sliderRow = 22;
    int blockHeight = 110;

    // Worked example, f_96543_ = 400: available = 368; controlsWidth = min(200, max(150,
    // 354*56/100 = 198)) = 198; previewWidth = min(176, 368-14-198) = 156; blockWidth = 368;
    // blockLeft = 16. The 220 floor stops the block collapsing on very narrow screens.
    int available = Math.max(220, this.f_96543_ - margin * 2);
    int controlsWidth = Math.min(200, Math.max(150, (available - gap) * 56 / 100));
    int previewWidth = Math.min(176, available - gap - controlsWidth);
    int blockWidth = previewWidth + gap + controlsWidth;

    int blockLeft = (this.f_96543_ - blockWidth) / 2;

    int headerHeight = 30;
    int buttonRowHeight = 20;
    // The header, block, 12 px gap and button row total 172 px; groupTop centres this stack but
    // never starts above 20.
    int totalHeight = headerHeight + blockHeight + 12 + buttonRowHeight;
    int groupTop = Math.max(20, (this.f_96544_ - totalHeight) / 2);

    this.titleY = groupTop + 4;

    int blockTop = groupTop + headerHeight;
    this.previewBoxX = blockLeft;
    this.previewBoxY = blockTop;
    this.previewBoxWidth = previewWidth;
    this.previewBoxHeight = blockHeight;

    int controlsX = blockLeft + previewWidth + gap;
    // Starts with an empty label; updateEnabledButton fills it now and after each click.
    this.enabledButton = this.m_142416_(new Button(
        controlsX, blockTop, controlsWidth, 20,
        Component.m_237119_(),
        button -> {
          config.useReducedOverlay = !config.useReducedOverlay;
          updateEnabledButton();
        }
    ));

    updateEnabledButton();

    // The sliders sit 22 px apart, starting 24 px below the toggle, and each one writes into the
    // working copy through its lambda.
    this.m_142416_(new ValueSlider(
        controlsX, blockTop + 24, controlsWidth, 20,
        "nofireoverlay.config.opacity", config.opacity, OPACITY_MIN, OPACITY_MAX,
        value -> config.opacity = value
    ));

    this.m_142416_(new ValueSlider(
        controlsX, blockTop + 24 + sliderRow, controlsWidth, 20,
        "nofireoverlay.config.height", config.height, HEIGHT_MIN, HEIGHT_MAX,
        value -> config.height = value
    ));

    this.m_142416_(new ValueSlider(
        controlsX, blockTop + 24 + sliderRow * 2, controlsWidth, 20,
        "nofireoverlay.config.width", config.width, WIDTH_MIN, WIDTH_MAX,
        value -> config.width = value
    ));

    this.m_142416_(new ValueSlider(
        controlsX, blockTop + 24 + sliderRow * 3, controlsWidth, 20,
        "nofireoverlay.config.spread", config.spread, SPREAD_MIN, SPREAD_MAX,
        value -> config.spread = value
    ));

    int buttonY = blockTop + blockHeight + 12;
    int buttonGap = 6;
    // The last button takes the remainder so integer division leaves no gap at the right. For
    // blockWidth 368, two buttons are 118 px and the third is 368 - 248 = 120.
    int buttonWidth = (blockWidth - buttonGap * 2) / 3;

    this.m_142416_(new Button(
        blockLeft, buttonY, buttonWidth, 20, Component.m_237115_("nofireoverlay.config.reset"), button -> {
      // Builds a new screen instead of changing this one, so defaults are only saved from that
      // screen; the parent is passed on so leaving still returns there.
      this.f_96541_.m_91152_(new ForgeConfigScreen(this.parent, FireOverlayConfig.defaults()));
    }));

    this.m_142416_(new Button(
        blockLeft + buttonWidth + buttonGap, buttonY, buttonWidth, 20,
        CommonComponents.f_130656_, button -> this.f_96541_.m_91152_(this.parent)
    ));

    this.m_142416_(new Button(
        blockLeft + (buttonWidth + buttonGap) * 2, buttonY, blockWidth - (buttonWidth + buttonGap) * 2, 20,
        CommonComponents.f_130655_, button -> {
      NoFireOverlayCommon.saveConfig(this.config);
      this.f_96541_.m_91152_(this.parent);
    }
    ));
  }

  @Override
  public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
    // The title, caption and preview are drawn after super, so they paint over whatever it draws.
    this.m_7333_(poseStack);
    super.m_6305_(poseStack, mouseX, mouseY, partialTick);

    m_93215_(poseStack, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.titleY, 0xFFFFFF);

    m_93215_(poseStack, this.f_96547_, Component.m_237115_("nofireoverlay.config.preview"),
        this.previewBoxX + this.previewBoxWidth / 2,
        this.previewBoxY - 11, CAPTION_COLOR);

    renderPreview(poseStack, this.previewBoxX, this.previewBoxY, this.previewBoxWidth, this.previewBoxHeight);
  }

  /**
   * Draws a 1 px frame and a 1 px bezel, then a gradient inside them. When the overlay is off, a
   * centred caption replaces the flames.
   */
  private void renderPreview(PoseStack poseStack, int x, int y, int w, int h) {
    int x1 = x + w;
    int y1 = y + h;

    m_93172_(poseStack, x, y, x1, y1, FRAME);
    m_93172_(poseStack, x + 1, y + 1, x1 - 1, y1 - 1, BEZEL);

    int ix = x + 2;
    int iy = y + 2;
    int iw = w - 4;
    int ih = h - 4;

    // A box 4 px or smaller in either direction has no interior left to draw.
    if (iw <= 0 || ih <= 0) {
      return;
    }

    m_93179_(poseStack, ix, iy, ix + iw, iy + ih, SKY_TOP, SKY_BOTTOM);

    if (!config.useReducedOverlay) {
      m_93215_(poseStack, this.f_96547_, Component.m_237115_("nofireoverlay.config.preview.off"),
          ix + iw / 2, iy + (ih - this.f_96547_.f_92710_) / 2, CAPTION_OFF);
      return;
    }

    drawCrosshair(poseStack, ix + iw / 2, iy + ih / 2);

    // When the sprite is null, the preview keeps only the gradient and crosshair.
    TextureAtlasSprite sprite = ModelBakery.f_119220_.m_119204_();
    if (sprite == null) {
      return;
    }

    // Each setting is mapped to 0..1 within its slider range and then to a share of the inner
    // area. For iw = 152 and width 0.55 (factor 0.5), flameWidth = round(152 * 0.29) = 44.
    double widthFactor = normalize(config.width, WIDTH_MIN, WIDTH_MAX);
    double heightFactor = normalize(config.height, HEIGHT_MIN, HEIGHT_MAX);
    double spreadFactor = normalize(config.spread, SPREAD_MIN, SPREAD_MAX);
    float alpha = (float) clamp(config.opacity, OPACITY_MIN, OPACITY_MAX);

    int flameWidth = (int) Math.round(iw * (0.16 + 0.26 * widthFactor));
    // The 0.22 floor keeps flames visible at minimum height, and the cap holds them inside the
    // box.
    int flameHeight = Math.min(ih, (int) Math.round(ih * (0.22 + 0.55 * heightFactor)));
    int spreadPx = (int) Math.round(iw * (0.07 + 0.38 * spreadFactor));
    // Keeps both flames inside the box. At spread factor 1 and iw = 152, round(152*0.45) = 68 is
    // capped to 76 - 22 = 54, so the right flame ends exactly at the inner right edge.
    spreadPx = Math.min(spreadPx, Math.max(0, iw / 2 - flameWidth / 2));

    int centerX = ix + iw / 2;
    int top = iy + ih - flameHeight;

    drawFlames(poseStack, sprite,
        centerX - spreadPx - flameWidth / 2,
        centerX + spreadPx - flameWidth / 2,
        top, flameWidth, flameHeight, alpha);
  }

  private void drawFlames(PoseStack poseStack, TextureAtlasSprite sprite, int leftFlameX, int rightFlameX,
                          int top, int flameWidth, int flameHeight, float alpha) {
    // The full sprite bounds are used here, without the inward shrink the in-game renderer
    // applies.
    float u0 = sprite.m_118409_();
    float u1 = sprite.m_118410_();
    float v0 = sprite.m_118411_();
    float v1 = sprite.m_118412_();

    RenderSystem.m_157427_(GameRenderer::m_172820_);
    RenderSystem.m_69478_();
    RenderSystem.m_69453_();
    RenderSystem.m_157456_(0, sprite.m_118414_().m_118330_());

    Matrix4f matrix = poseStack.m_85850_().m_85861_();
    BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
    // Both flames go into one buffer and one upload, so they share shader, texture and alpha.
    buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

    flameQuad(buffer, matrix, leftFlameX, top, flameWidth, flameHeight, u0, u1, v0, v1, alpha);
    flameQuad(buffer, matrix, rightFlameX, top, flameWidth, flameHeight, u0, u1, v0, v1, alpha);

    BufferUploader.m_231202_(buffer.m_231175_());
    RenderSystem.m_69461_();
  }

  /**
   * Emits the corners bottom-left, bottom-right, top-right, top-left, with v1 on the bottom edge
   * and v0 on the top. The colour is white, so only alpha changes the texture.
   */
  private static void flameQuad(BufferBuilder buffer, Matrix4f matrix, int left, int top,
                                int flameWidth, int flameHeight,
                                float u0, float u1, float v0, float v1,
                                float alpha) {
    int right = left + flameWidth;
    int bottom = top + flameHeight;

    buffer.m_85982_(matrix, left, bottom, 0.0F).m_7421_(u0, v1).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_5752_();
    buffer.m_85982_(matrix, right, bottom, 0.0F).m_7421_(u1, v1).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_5752_();
    buffer.m_85982_(matrix, right, top, 0.0F).m_7421_(u1, v0).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_5752_();
    buffer.m_85982_(matrix, left, top, 0.0F).m_7421_(u0, v0).m_85950_(1.0F, 1.0F, 1.0F, alpha).m_5752_();
  }

  /**
   * Each arm covers centre-3 through centre+3 inclusive, which is why the far edge adds 1, giving
   * a 7 px plus.
   */
  private void drawCrosshair(PoseStack poseStack, int centerX, int centerY) {
    int arm = 3;
    m_93172_(poseStack, centerX - arm, centerY, centerX + arm + 1, centerY + 1, CROSSHAIR);
    m_93172_(poseStack, centerX, centerY - arm, centerX + 1, centerY + arm + 1, CROSSHAIR);
  }

  /**
   * Clamps to 0..1, so an opacity of 0.8 with bounds 0.02..0.6 gives 1.0; ValueSlider's own
   * normalize does not clamp.
   */
  private static double normalize(double value, double min, double max) {
    return clamp((value - min) / (max - min), 0.0, 1.0);
  }

  private static double clamp(double value, double min, double max) {
    return Math.max(min, Math.min(max, value));
  }

  @Override
  public void m_7379_() {
    this.f_96541_.m_91152_(this.parent);
  }

  private void updateEnabledButton() {
    this.enabledButton.m_93666_(CommonComponents.m_130663_(
        Component.m_237115_("nofireoverlay.config.enabled"), config.useReducedOverlay
    ));
  }

  private interface ValueSetter {
    void set(double value);
  }

  /**
   * Holds its position in f_93577_ on the scale normalize produces, and shows and reports values
   * mapped back into [min, max].
   */
  private final class ValueSlider extends AbstractSliderButton {

    private final String translationKey;
    private final double min;
    private final double max;
    private final ValueSetter setter;

    private ValueSlider(int x, int y, int width, int height, String translationKey,
                        double currentValue, double min, double max, ValueSetter setter) {
      // This normalize resolves to the nested unclamped version, not the screen's clamped one.
      super(x, y, width, height, Component.m_237119_(), normalize(currentValue, min, max));
      this.translationKey = translationKey;
      this.min = min;
      this.max = max;
      this.setter = setter;
      // Sets the label once so it is right before the first draw.
      m_5695_();
    }

    @Override
    protected void m_5695_() {
      // The percentage is of the mapped value, not the slider position: the opacity slider reads
      // 2% at one end and 60% at the other.
      int percent = (int) Math.round(denormalize() * 100.0);
      this.m_93666_(Component.m_237113_(Component.m_237115_(this.translationKey).getString() + ": " + percent + "%"));
    }

    @Override
    protected void m_5697_() {
      // The preview sees the new value the next time it draws.
      this.setter.set(denormalize());
    }

    private double denormalize() {
      // Position 0.5 on the height slider gives 0.12 + 0.5 * 0.63 = 0.435.
      return this.min + this.f_93577_ * (this.max - this.min);
    }

    private static double normalize(double value, double min, double max) {
      return (value - min) / (max - min);
    }
  }
}
