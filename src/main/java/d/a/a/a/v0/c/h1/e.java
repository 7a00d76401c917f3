package d.a.a.a.v0.c.h1;

import d.a.a.a.v0.c.h;
import d.a.a.a.v0.m.h0;
import d.x.b.Function1;
import d.x.c.Lambda;

public final class e extends Lambda implements Function1<d.a.a.a.v0.m.h1.e, h0> {
   public final f g;

   public e(f f1) {
      // Passes arity 1, matching the single argument of invoke.
      super(1);
      this.g = f1;
   }

   // Resolves a classifier for the captured descriptor and returns its type, or null if none is found.
   @Override
   public h0 invoke(d.a.a.a.v0.m.h1.e lookup) {
      final h classifier = lookup.e(this.g);
      h0 type;
      // When the lookup yields null, invoke returns null instead of throwing.
      if(classifier != null) {
         type = classifier.r();
      } else {
         type = null;
      }

      return type;
   }
}
