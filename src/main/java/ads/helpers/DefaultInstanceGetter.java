package ads.helpers;

import ads_mobile_sdk.ug3;
import ads_mobile_sdk.zs0;

public final class DefaultInstanceGetter extends UnknownFieldsAccess {
   // Replaces the shared default unknown-field set with a fresh one before handing it out
   @Override
   public final ug3 getMutableUnknownFields(Object instance) {
      ug3 unknownFields = ((zs0)instance).b_4;
      // This is a reference comparison. The shared ug3.f is never returned, so callers always get
      // a set stored on the instance.
      if (unknownFields != ug3.f) {
         return unknownFields;
      } else {
         unknownFields = ug3.b();
         ((zs0)instance).b_4 = unknownFields;
         return unknownFields;
      }
   }
}
