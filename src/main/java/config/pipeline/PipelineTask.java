/*
 * Captures a pipeline, component, parameter map, wrapper, key and value at construction. When run,
 * it forwards all six in that order to one of two static methods on the pipeline class: a type of
 * zero selects b, and any other value selects a. References are stored as given, so later changes
 * to the map are seen by the call.
 */
package config.pipeline;

import com.mbridge.msdk.config.component.base.b_2;

import java.util.Map;

public final class PipelineTask implements Runnable {

  public final int type;
  public final com.mbridge.msdk.config.component.pipeline.a_2 pipeline;
  public final b_2 component;
  public final Map params;
  public final com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2 wrapper;
  public final String key;
  public final String value;

  public PipelineTask(com.mbridge.msdk.config.component.pipeline.a_2 pipeline, b_2 component,
      Map params, com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2 wrapper, String key,
      String value, int type) {
    this.type = type;
    this.pipeline = pipeline;
    this.component = component;
    this.params = params;
    this.wrapper = wrapper;
    this.key = key;
    this.value = value;
  }

  @Override
  public void run() {
    if (this.type != 0) {
      com.mbridge.msdk.config.component.pipeline.a_2.a(this.pipeline, this.component, this.params,
          this.wrapper, this.key, this.value);
      return;
    }

    com.mbridge.msdk.config.component.pipeline.a_2.b(this.pipeline, this.component, this.params,
        this.wrapper, this.key, this.value);
  }
}
