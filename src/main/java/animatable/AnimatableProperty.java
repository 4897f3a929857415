package animatable;

import java.util.List;

import animation.BaseAnimation;

/** An animatable value parsed from an animation file. */
public interface AnimatableProperty {

    BaseAnimation createAnimation();

    boolean isStatic();

    List<?> getKeyframes();
}
