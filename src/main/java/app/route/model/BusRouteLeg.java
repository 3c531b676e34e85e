/*
 * Holds one leg of a bus route (origin, destination, duration, summary, first and last step, and
 * lists of steps, sub-routes and links) and moves it across Android Parcels. writeToParcel writes
 * the parent Contact state first and then these fields. The Parcel constructor reads them back in
 * exactly that order, so the two must be changed together.
 */
package app.route.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BusRouteLeg extends Contact implements Parcelable {
  public static final Creator<BusRouteLeg> CREATOR;
  private String origin;
  private String destination;
  private float duration;
  private String summary;
  private Booking firstStep;
  private Booking lastStep;
  private List<Booking> steps;
  private List<Contact> subRoutes;
  private List<RouteLink> links;

  /**
   * Starts with empty lists so callers can add steps, sub-routes and links without null checks.
   */
  public BusRouteLeg() {
    steps = new ArrayList();
    subRoutes = new ArrayList();
    links = new ArrayList();
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    parcel.writeString(this.origin);
    parcel.writeString(this.destination);
    parcel.writeFloat(this.duration);
    parcel.writeString(this.summary);
    parcel.writeParcelable(this.firstStep, flags);
    parcel.writeParcelable(this.lastStep, flags);
    parcel.writeTypedList(this.steps);
    parcel.writeTypedList(this.subRoutes);
    parcel.writeTypedList(this.links);
  }

  /**
   * Reads the parent state through super, then each field in the order writeToParcel wrote it; a
   * step or list written as null comes back as null.
   */
  protected BusRouteLeg(Parcel parcel) {
    super(parcel);
    this.steps = new ArrayList();
    this.subRoutes = new ArrayList();
    this.links = new ArrayList();
    this.origin = parcel.readString();
    this.destination = parcel.readString();
    this.duration = parcel.readFloat();
    this.summary = parcel.readString();
    this.firstStep = (Booking)parcel.readParcelable(Booking.class.getClassLoader());
    this.lastStep = (Booking)parcel.readParcelable(Booking.class.getClassLoader());
    this.steps = parcel.createTypedArrayList(Booking.CREATOR);
    this.subRoutes = parcel.createTypedArrayList(Contact.CREATOR);
    this.links = parcel.createTypedArrayList(RouteLink.CREATOR);
  }

  static {
    // Assigned in the static block so CREATOR is set before any Parcel read of this type.
    Creator<BusRouteLeg> creator = new Creator() {
      private static BusRouteLeg create(Parcel parcel) {
        return new BusRouteLeg(parcel);
      }

      private static BusRouteLeg[] createArray(int size) {
        return new BusRouteLeg[size];
      }

      public final Object createFromParcel(Parcel parcel) {
        return create(parcel);
      }

      public final Object[] newArray(int size) {
        return createArray(size);
      }
    };
    CREATOR = creator;
  }
}
