/*
 * Shows a channel's schedule as a scrolling list in a fragment and lets the user toggle a per-slot
 * alert or close the screen. initViews builds a fixed in-memory list of five schedule entries and
 * binds it to the RecyclerView through an adapter that has the fragment as its alert listener. It
 * also makes the fragment the close button's click handler. View lookups go through a per-fragment
 * id cache that fills lazily and is emptied in onDestroyView, so each lookup needs the fragment's
 * view to exist. An alert tap flips the flag on the model in place and asks the adapter to rebind
 * only that row.
 */
package com.elrevio.atimemedia.component.radio.schedule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.data.model.ChanelScheduleModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment that is both the adapter's alert listener and the close button's click listener, so all
 * user input from this screen arrives in onAlertClick or onClick.
 */
public final class ChannelScheduleFragment extends BaseFragment implements ChanelScheduleAlertListener, View.OnClickListener {
   /**
    * Shared factory instance; each call to its create method returns a new fragment with no
    * arguments bundle.
    */
   public static final ChannelScheduleFragment.Factory factory = new ChannelScheduleFragment.Factory(null);
   /**
    * Maps view id to the View found under the fragment's root; created on first lookup and cleared
    * when the view hierarchy is destroyed.
    */
   private HashMap viewCache;

   /**
    * Hands the layout resource to BaseFragment; the ids looked up below, the schedule list and
    * close text, must exist in that layout or the casts receive null.
    */
   public ChannelScheduleFragment() {
      super(R.layout.fragment_chanel_schedule);
   }

   /**
    * Returns a new list on each call, so every setup gets its own models and alert flags start
    * from the values set here.
    */
   @SuppressLint({"SimpleDateFormat"})
   private final ArrayList<ChanelScheduleModel> buildSchedule() {
      // SimpleDateFormat.parse throws the checked ParseException; the catch passes it on unchanged
      // instead of wrapping it.
      try {
         ArrayList<ChanelScheduleModel> chanelModels = new ArrayList<>();
         // Each entry gets an image, a start and end time, both names, a view count and an initial
         // alert flag before it is added.
         ChanelScheduleModel firstModel = new ChanelScheduleModel();
         // Only hour, minute and second are parsed, so each resulting Date carries the formatter's
         // default date fields rather than today's date.
         SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss", new Locale("th", "TH"));
         // The image path may be a data URI holding inline base64 image content instead of a web
         // address; the adapter receives it as a plain string either way.
         firstModel.setImagePath("data:image/jpeg;base64,/9j/4AAQSkZJRgABAQAAAQABAAD/2wCEAAkGBxAQEBAQDw8PDw8QDw8QDw8PDxAQDxAPFRUWFxUVFRUYHSggGBolGxUVITEhJSkrLi4wFx8zODMtNygtLisBCgoKDg0OFxAQFi0dHiUrLS0tKy0tLS0tLS0vLS8rKy0tLS0rLS0tLSsrKy0rLS0tLSsrLS0tLSstLS0rKystK//AABEIARMAtwMBIgACEQEDEQH/xAAcAAACAgMBAQAAAAAAAAAAAAAAAQIFAwQGBwj/xABAEAABBAAEAgcFBQUHBQAAAAABAAIDEQQSITEFQQYTIlFhcYEHMlKRoRRCYrHBM3LR4fAjc4KSorLCJCVjo7P/xAAZAQADAQEBAAAAAAAAAAAAAAAAAQIEAwX/xAAiEQEBAQACAgICAwEAAAAAAAAAAQIDEQQSITEiQRMjUWH/2gAMAwEAAhEDEQA/APVAE06RS3IKk6TQkBSKQmjsEnSYTS7CNJ0nSdJBFOk6TAQEaTpSpCXYQpFKSEwjSaaEAk0JpAkJoQCpCaEEwoTTpWZITpFJABMJ0nSQKk6TpMBLsEAnS5fpz03w3C4+2etxL2kw4dp7R7nPP3GePOjQK8V4/wC0/imKJDcR9ljO0eGGQgeMnvn5hRdyH0+kSQNSQBtZKYIO2q+QZsZLIbklkkN5rfI95zd9k7+Kt+DdKsfhDeHxcrbouY49Yx1XuHX3nZT/ACH0+qKSpcJ0B9pUHEC3D4gDD4wjstv+xnP/AIydQ78J9CeXe0rl7JGklIpJkSdJoQCpFJoQCpFKVIpARSUkIDEhCFQCYCE0EE0BSCRkFTdL+kUfDsJJiZKLgMsMZP7WYg5W+WlnwBV2vHPb3xVx+z4RruwC6SQVoZKGUE94a4GvxjwUavUOPJeL8UmxU0k87y+WVxc5x7zyA5AbAcgFpgLPFhi40BZW/hOFvkdlDTfkuF106TNv0rmDwWRq7bhvQVzhmc/0ApYOP9FzA3M2yO4qfeWrvFqTuuYwzR1keZxjb1jLkaaMYzDtg8iN/RfSfQjjUszZsJiyPt+Be2LEEVUzCLjnb4PGvn5hfN74ezqvpbgtMbhZXZGuxMMIPaqRwMUQZbSL0LQNz752tdcuVi/IQpUlS69oKkUpIQCRSaEAkJoQEaQpIQGtadqFotdOiZAmoAqYKRpBSCiFIKaGPFYhsUb5HmmRtc9x8ALXintBibjMDguItsNOPxrJWEguYJpOyXekLB5OC9G9oWJP2duHZ7+IcQB4No2fAEg/4V4Z01k6t8WHaXGOCMtjsdkklwe4d5zNcL7x4LPrfevV3mPw9nV4LgsLG2GjMdT5LewmAY02Gi/JaPCeLxfZ4nyPaCY2Eg3d0rLCY6OX3HA+Sx77b+P1/S+4bo2qT4rw1s8ZYTlO4dV0uY4jxuWFpLf7MC+1lzvNAk03yG5Vr0b4oye3XiS4tBuShGfINseiJmydndS31cDxjgUjMQYGjM5x7NbEHW/Jdr0YixOBkwzH4l80TmEOiec0cVuBaYidW08BuXYiS+VK04jw4PlimGjmZ2k88jmkfPVc/wASxr44HSZsxiDnROfqSLa5t+jHu9L2V55tXWZE3xszG7XtZCitfhcr3wQPl/aPgidJQr+0LAXactSdFsrfHlEhOkUgFSaEIBJ0hOkAqQmhAV9otJC0JTaVkaViaVNqmmyhZGrGFkaudNxXTZ1TF1E5MLbaBJsuedPkPkvDOmHFY8TI3q2OjZFF1cbHm3tAkkeQ42bOaRxu+a946VNJxBBBAMTcp5Ea39SV5TxHoe2RuNaxrzjYw7FwVeWbDtA66LL8YBztI1PaHJYpf7NNm53x56avRyEzYSGqIY+QSNstLgCaGYajQg6dytuC4B8D2dtz9SHF2u+1Lm+gHFBHI6Fx7MhzMP46oj1AHyXczzgSsaNATZd3Ac1z3bLY78Wc6xNftY8Y4OJnMloaNGh2K3uEDTLVV3JDEtcwNLyC4VQAOnI3yCxcNkcx2R51+6e8LhbWrOYuMQ2mOIF5WlwHeRquZ6EY5vE+IMdHE77Jh43vc6VrSJMQ9oa1uUWKbHmFX9/XcLresGUk9ys+BcMiw0+JylwdPLLiGNdlDXNkylxjoCwMrG1uMgJ0cCe/j5lvbL5fJqT1n1V6hNC3PNJCaEAkITQRJoTpBkkmhBKxNCFpSbVkCgFMKabI1ZAsbVkaudNUdKsNmg6z70Tgb/C4hpH1B9FyGKwr3tbNh3mPEQklj2+9qKP0J3XXdKsaGRdV96bTya0gk/kPVU3DW5Wk37w2Xn89/P4b/Hn4fP084m6LnEYuA1DA4lrHGGMszOdISZHNur7XKhQAACt+lHCZcDKWub1kepglOmePuJ+IbH5816DwTgoMrcS6srQeqbzLtsx8N6+fndcWw0EsL2YkNMR97MaojmDuD5LpOO7z3ftF5Zx66z9PDMHj5Gn3MpO1Obl12J0vflSv8JgnOeyR0j3yNdmJJOUNP3Q3kPrtaXFeCjDuzMd1uHLqilIo7E5XDTWgdRod/BQj4mGNLWe8dzWg/ms3J3Pjpv47NTtenGXYvRu/iVZ4HpJEGCHFtLoxWSQAksra61BHJzdVxkM3Z3UsxJDQC5zjQa0EknuAGpXHG9ZvcPl487nWnp+Dx7SLhlbi4u5rwcRGPLd48DTtPvEqygmbIMzCHDbmCDzBB1B8DquI4D0f6ipsQ0OnOsUJoti/E7vd9B57XAleRns70K0uivV4vbU7s6eTy5zL+N7dGhVWDmedS80N711OwHjzVmwrpZ05GnSAmpAQhCAKSUkkBW0lSlSFpSApBJSCVCbVlasbVh4ljBBDJKfuNJA+J2zR6kgLlq9TtUnd6cj0oxXWYotG0QbH/i3d9TXoskTbyMGl7nuA3PoFTYW3Ptxsklzj3uJsn5ro+GxdmWQ/C5rfIC3fWvkvN45/LyPU3/Xx9NbHdcx5GZ2URtDWgnKNhQHIbrDi4pnRPDSQ4siA8zdj6j6Lo8ZCC0aauyt9P6tarG21xreUkeTCGj/avU9XndtZ/CWTwdRIS2ixzXMoOa4CrF76WPIqhxPQKQnsYtoB+KA39HLqL0sbrF17u9cd+PNXt0xzaxOpWlw3oJA0N6/EyyEbhjWxNPzzFXkGGw2HGXDxNaToX1mefNx1WoyQ99rNEO15J48fOS3y61908Q7Q/EdLSdH7rBt+nNTIt48NVJgtzj3Clp6ck2Gg0c3OLvmf4BWzBuTyGyqgKeCdKY0N8zqT+St2Cm+i5cgFoUGHTxCyBcyCEwhIEhNCArUJoWhICkEk0BNq4zptxPNI3DNPZj7cnjIR2R6A/wCrwXQ8c4o3CwukNF57MTfikO3oNz5LzeNxc4ucS5ziXOcd3EmyfmsPl8nU9Y3eHxd33v6WeAIGp7rXTzRuiw7gNf7NxFfFXbH+5UPDYM0kba3c0H927P0tdRxMVGdCQXR3QvUuaAT+vh5JeHn4uleXr5kbWKNa/CSVo4Y1C0+BJ9SStvEv7Difhd+S1YHAsA/CPlS3sbBhJQ5zh3odHTqVcCYp6Ox/JXZGbZOEhG2lmibqm2NSBVdAm8z3lZYWUD4lRiZv4LYiGyVJg4h2fXIPy/mrZh7A8gqTjMnaYO+XL8mlXMJtg8ly39Q0WGiszOfgf5rE1ZGbn0XOhNJNCkiTQhBq5CaS0oChPM1jXPecrGgucTyAU1zvTWciKOPlI8l3i1g2+ZB9FHJv0zdL48e+plyvGuIvxUxkd2WNsRM+Fvj4nn/Ja2HGqUpoeanhgvF1q6vde1nMzOo6To9HmmBsjIxzgRW5pvPwcVe8SxRjZ2tcz2MBAoguI3H6qn6KFtvLjRNNbegNC3AHv7QW90hvKMvaDZI3PBGoF3bf6716vizrieZ5Ou+RsY19QvP4CtXCnQHwUsTMH4dxGxAFeqhhWkClocWLikeYtdVEEfJWGE2ohLLm328VkaPorkS2CFEhDQp0mSTRQpZsONQsETCtzDM1XPd+A57iUrnTltDIzERlp5lxEuYega0+qv8ABz20A7jRUnEYA2dhvSWYyV3ObEWn9D81uRPA8EevcUuAVNg19CtKKcOoAjktt5II7lx1OgyoTQoBJpJoCtQhC0uYXMdNo7bA7kHSA+oB/wCJXTqg6Z4WR+HDoxm6t+d7RvkogkeX8Vx553x138e9ckcFPq4LOx1BazNTd2Fu4LBSTuDI2lx3caOVo7yV5Mzbeo9i6knddXw2BruHtIOVxc5wfRBEmbLy8q9Fv4iF8kRutI3Z3fEAOXmtrhmAEUTIzqGjY1vuSfVbWKPYf+678l7OJ65keJvXtq1y/D5ewGHa83qrHD7+CqsTF1cjhyJzN8irXCGwCrgbQCyNCTFNdEkd1Nihak1AZWjVb2HbotKPdb7dAuHIcc50qY/rMM6JpcWTlzmtq3AxvaRr4En0C34cOHDtCvlZWLibCHCY6tYyQvF6gaEkegTglv7oc1xBG35ndXPr4Frbbw+PYMj77HZdffe6sI2kAWc1DfmtfDn8IC2234Lhu04EJJqQEIQkFahCFqcwhCEGpMR0Vwj3ufkcwu1cI3lrSe/LsPSlZ4DBRwMyRNDW3Z3JJ7yTqVsIUzGZe5F3erOrTWPEi2O/dKyKMmxTQpuKYbOwEe83ZY+He7RVw6OxS1Dh6OiuK7ZgUgoNsc1IBUSVKQUaUgEBsYVtlb4C1cEzS1tuNBZuS91UaUrdaO36LhcT03w+GeYZI53SRufG8RtYWtcw5fvObp3Va70aleUe1Ph7WYsTNFdcw5q5vZVnzIcPklveszuL4szWuq6rAdOmP/ZwSHwlcxg+bS78l0vCeKGd7hkyAMv3sxJsc6HevH+jINNJ7gvUOifvP/cH5rFnm3rk6rdy+Px44vaT5dKhCFpecEIQgK1CCktTmE0kBBmhCEGaHITKRMagQspChScpsRjQGrLSRCrsIUptZaKWWLdK023C2gAoTPU5HUKWs4rhmd/JiPcLzz2nzh8kUIFm3OPhsF6OxtUT6LyHpHMZcfOTsyR7W+QOijn11mu/jZ9txl4LDqNNqXf9FG9qQ8gwD1J/kVxvCYaAK9A6MQ1Dm5vcT6DQfW1g8ed77b/L11x9LdCELc8kIQhAVzlEqRUVpQEIQmDQhMJAwsE5IPOitgLwP2kdMcS7icn2bEujiwh6mEwv7JdQ61zuT+3Y10pgS9ujke3jFAXdk1dDfn/BQh4pE8AhwF9+i8NwHtSxzNJo4cQAG9qjDIavcttvP4U8R7RASHMwnvPcZWPmJbl7oyG72dyOWxvQ98n094+0sq8wobm1j+2xmsrwfIrwrhHtJdG8mXD237rYpSKHcc9356eSsX+0bCOJcYMXGSbpggLR5AvHil7wdPc43teL08aQaXh2G9p0cbwWtxeXmCIrry6yluO9q7SbDsQBfumCIgDzEmqXx/p9PYjK26L233WL+SJZKBI1IH1XlT/ahgJRUsc7TykhhZYPi1z9R6qs4p7UomgfZoJnSBrmGWR7YmuadjkBfrfL6p9wPWsXxVrWklwzMaXEXQGm57gvKsNO7ESOmcADI8uoCgBeg+QCrOhfS44viQZxCvs08crHQxFzIw9rS9r3a5jo1wIuu1sui4JDfayhoJLso2betDw5LH5e/wAZI2+HPytXOFZTV6JgIerijZzaxoPnz+q47gmF6yeNvJpzu8m6/nQ9V3C5+PnqWjzN92ZCEIWliCEIQFcVEplRWpATCSYQZphJSCQU/THi/wBiwGKxINPjiIi/vnkMj/1OHyXy69xJskuJNkk2STuSea9q9u3FMsGFwrT+1ldNJ+5GKaD5uff+BeKlctKjHe++6yRyFtEVY11F/RQITIUKRTTITDUAif61QD/VFSATTCNoeVMbLHIgLPorgzNi4wLplvf5DQD5kL2rh8OVoXDezXhOWJ07h2pnAM/u23R9TZ+S9Hji0AHosHNr2109Hxs+uO/9dF0Vw1NfId3HK390b/X8lfrXwUHVxsZ8LQD58/razrXjPrmRg5Ne2rTQhCtzJNJNAVhSTKS0pCYSTCAYUgohSCVDwL2z4zrOJvbdiCGCGuQ7PWn/AOv0XBLsPawwji2MvmYHDyMMf8FxtrlpcOPdDkbFIlSaTf1UqUAVIOQDpKlIH80iUANVlwDgpxknVhwa1ozv+ItsDs/Pfkq1dV7NT/12X4sNKPUOYf0Kjdszelccl1JXpHDYGxNZGwANY0NAHIDRdLwGMPmaK905v8uv50qlkIGn1XTdEXsc2bKO1FKIXu/EGMfQ9JB6+Sx8WbrTfzb9cL9NJC3PMNCSEA0JJoCsKSElqSaYUUwgJhSCgFIKaHgXtpZXFX/iw+Hd9C3/AIrgSvRvbi3/ALmw9+BgP/tnH6LzkrlpcCbkmp2pMlJQAU6/NAH8UIQgGDuuk9nUlcSgHxCZvr1bj+i5kK56HzCPH4Z7nNa1sji5znBrQOreLJOwU6ncqsfGo9k4xxBuGhknftG2w3YvedGtHmaHzPJdB7L43DhkMshDpcS+fEyOGxdJI4j/AEhui8X6ddJm4t7Y4STh4bOaiBLJtmAOtAaDzd3he+9EsL1OAwUfNuFgv94sBd9SVPHx+uf+1XPye1W6SEl0cDtNRQgJIStCOjVpStIpLUlJMKKEEyAqQWMKYU03i3t4irGYV/xYTL/llef+a8tevYvb5htMBL3faYz69W4fk5eOlcdrgaU7WMmtUib1Cjs2wAmsUJJBtSTBkpIKEGkFIKATJ0QTaw+HMjmRt3le2Nv7zyGj6lfXTWBoDRs0ADyGgXy90BwvW8R4fGdbxcT/AEjPWH6MK+olWv0mgoSQpIIQhMGhJCArEIQtJAJpIQSQUwhCVN5t7eB/0WFPP7ZXzhk/gF4a9CFw39rn0ioAoQuYbEfu+qEIVHAhCEGYSkTQgnaeywf9wjd96OGeSM/C8Mq/kSPUr6SKEJ37KkhCEJJCSEwkkhCQf//Z");
         firstModel.setStartTime(format.parse("11:00:00"));
         firstModel.setEndTime(format.parse("24:00:00"));
         firstModel.setNickName("DJ Alpha");
         firstModel.setFullName("Alex Sample");
         firstModel.setViews(99100);
         // Initial alert state; in this list only the second and fifth entries start with the
         // alert on.
         firstModel.setAlert(false);
         chanelModels.add(firstModel);
         ChanelScheduleModel scheduleModel = new ChanelScheduleModel();
         scheduleModel.setImagePath("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTiilmeAEoLP7Okq7yFCwfP-Y5F9zD8gvnVaJAWFzBCsy300ZCJ");
         scheduleModel.setStartTime(format.parse("13:00:00"));
         scheduleModel.setEndTime(format.parse("15:00:00"));
         scheduleModel.setNickName("DJ Bravo");
         scheduleModel.setFullName("Blair Sample");
         scheduleModel.setViews(14810);
         scheduleModel.setAlert(true);
         chanelModels.add(scheduleModel);
         // A third variable keeps the entries apart; reusing a name below is also fine because
         // each reuse assigns a brand-new model, so items already added are not changed.
         ChanelScheduleModel slotModel = new ChanelScheduleModel();
         slotModel.setImagePath("https://i.pinimg.com/originals/6d/17/a6/6d17a6f50ebc4be7c65f84b91d8c4366.jpg");
         slotModel.setStartTime(format.parse("16:00:00"));
         slotModel.setEndTime(format.parse("18:00:00"));
         slotModel.setNickName("DJ Charlie");
         slotModel.setFullName("Casey Sample");
         slotModel.setViews(45387);
         slotModel.setAlert(false);
         chanelModels.add(slotModel);
         // A new object is required here: setting fields on the earlier model again would change
         // the entry already added to the list.
         scheduleModel = new ChanelScheduleModel();
         scheduleModel.setImagePath("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTiilmeAEoLP7Okq7yFCwfP-Y5F9zD8gvnVaJAWFzBCsy300ZCJ");
         scheduleModel.setStartTime(format.parse("19:00:00"));
         scheduleModel.setEndTime(format.parse("21:00:00"));
         scheduleModel.setNickName("DJ Bravo");
         scheduleModel.setFullName("Blair Sample");
         scheduleModel.setViews(14810);
         scheduleModel.setAlert(false);
         chanelModels.add(scheduleModel);
         slotModel = new ChanelScheduleModel();
         slotModel.setImagePath("data:image/jpeg;base64,/9j/4AAQSkZJRgABAQAAAQABAAD/2wCEAAkGBxAQEBAQDw8PDw8QDw8QDw8PDxAQDxAPFRUWFxUVFRUYHSggGBolGxUVITEhJSkrLi4wFx8zODMtNygtLisBCgoKDg0OFxAQFi0dHiUrLS0tKy0tLS0tLS0vLS8rKy0tLS0rLS0tLSsrKy0rLS0tLSsrLS0tLSstLS0rKystK//AABEIARMAtwMBIgACEQEDEQH/xAAcAAACAgMBAQAAAAAAAAAAAAAAAQIFAwQGBwj/xABAEAABBAAEAgcFBQUHBQAAAAABAAIDEQQSITEFQQYTIlFhcYEHMlKRoRRCYrHBM3LR4fAjc4KSorLCJCVjo7P/xAAZAQADAQEBAAAAAAAAAAAAAAAAAQIEAwX/xAAiEQEBAQACAgICAwEAAAAAAAAAAQIDEQQSITEiQRMjUWH/2gAMAwEAAhEDEQA/APVAE06RS3IKk6TQkBSKQmjsEnSYTS7CNJ0nSdJBFOk6TAQEaTpSpCXYQpFKSEwjSaaEAk0JpAkJoQCpCaEEwoTTpWZITpFJABMJ0nSQKk6TpMBLsEAnS5fpz03w3C4+2etxL2kw4dp7R7nPP3GePOjQK8V4/wC0/imKJDcR9ljO0eGGQgeMnvn5hRdyH0+kSQNSQBtZKYIO2q+QZsZLIbklkkN5rfI95zd9k7+Kt+DdKsfhDeHxcrbouY49Yx1XuHX3nZT/ACH0+qKSpcJ0B9pUHEC3D4gDD4wjstv+xnP/AIydQ78J9CeXe0rl7JGklIpJkSdJoQCpFJoQCpFKVIpARSUkIDEhCFQCYCE0EE0BSCRkFTdL+kUfDsJJiZKLgMsMZP7WYg5W+WlnwBV2vHPb3xVx+z4RruwC6SQVoZKGUE94a4GvxjwUavUOPJeL8UmxU0k87y+WVxc5x7zyA5AbAcgFpgLPFhi40BZW/hOFvkdlDTfkuF106TNv0rmDwWRq7bhvQVzhmc/0ApYOP9FzA3M2yO4qfeWrvFqTuuYwzR1keZxjb1jLkaaMYzDtg8iN/RfSfQjjUszZsJiyPt+Be2LEEVUzCLjnb4PGvn5hfN74ezqvpbgtMbhZXZGuxMMIPaqRwMUQZbSL0LQNz752tdcuVi/IQpUlS69oKkUpIQCRSaEAkJoQEaQpIQGtadqFotdOiZAmoAqYKRpBSCiFIKaGPFYhsUb5HmmRtc9x8ALXintBibjMDguItsNOPxrJWEguYJpOyXekLB5OC9G9oWJP2duHZ7+IcQB4No2fAEg/4V4Z01k6t8WHaXGOCMtjsdkklwe4d5zNcL7x4LPrfevV3mPw9nV4LgsLG2GjMdT5LewmAY02Gi/JaPCeLxfZ4nyPaCY2Eg3d0rLCY6OX3HA+Sx77b+P1/S+4bo2qT4rw1s8ZYTlO4dV0uY4jxuWFpLf7MC+1lzvNAk03yG5Vr0b4oye3XiS4tBuShGfINseiJmydndS31cDxjgUjMQYGjM5x7NbEHW/Jdr0YixOBkwzH4l80TmEOiec0cVuBaYidW08BuXYiS+VK04jw4PlimGjmZ2k88jmkfPVc/wASxr44HSZsxiDnROfqSLa5t+jHu9L2V55tXWZE3xszG7XtZCitfhcr3wQPl/aPgidJQr+0LAXactSdFsrfHlEhOkUgFSaEIBJ0hOkAqQmhAV9otJC0JTaVkaViaVNqmmyhZGrGFkaudNxXTZ1TF1E5MLbaBJsuedPkPkvDOmHFY8TI3q2OjZFF1cbHm3tAkkeQ42bOaRxu+a946VNJxBBBAMTcp5Ea39SV5TxHoe2RuNaxrzjYw7FwVeWbDtA66LL8YBztI1PaHJYpf7NNm53x56avRyEzYSGqIY+QSNstLgCaGYajQg6dytuC4B8D2dtz9SHF2u+1Lm+gHFBHI6Fx7MhzMP46oj1AHyXczzgSsaNATZd3Ac1z3bLY78Wc6xNftY8Y4OJnMloaNGh2K3uEDTLVV3JDEtcwNLyC4VQAOnI3yCxcNkcx2R51+6e8LhbWrOYuMQ2mOIF5WlwHeRquZ6EY5vE+IMdHE77Jh43vc6VrSJMQ9oa1uUWKbHmFX9/XcLresGUk9ys+BcMiw0+JylwdPLLiGNdlDXNkylxjoCwMrG1uMgJ0cCe/j5lvbL5fJqT1n1V6hNC3PNJCaEAkITQRJoTpBkkmhBKxNCFpSbVkCgFMKabI1ZAsbVkaudNUdKsNmg6z70Tgb/C4hpH1B9FyGKwr3tbNh3mPEQklj2+9qKP0J3XXdKsaGRdV96bTya0gk/kPVU3DW5Wk37w2Xn89/P4b/Hn4fP084m6LnEYuA1DA4lrHGGMszOdISZHNur7XKhQAACt+lHCZcDKWub1kepglOmePuJ+IbH5816DwTgoMrcS6srQeqbzLtsx8N6+fndcWw0EsL2YkNMR97MaojmDuD5LpOO7z3ftF5Zx66z9PDMHj5Gn3MpO1Obl12J0vflSv8JgnOeyR0j3yNdmJJOUNP3Q3kPrtaXFeCjDuzMd1uHLqilIo7E5XDTWgdRod/BQj4mGNLWe8dzWg/ms3J3Pjpv47NTtenGXYvRu/iVZ4HpJEGCHFtLoxWSQAksra61BHJzdVxkM3Z3UsxJDQC5zjQa0EknuAGpXHG9ZvcPl487nWnp+Dx7SLhlbi4u5rwcRGPLd48DTtPvEqygmbIMzCHDbmCDzBB1B8DquI4D0f6ipsQ0OnOsUJoti/E7vd9B57XAleRns70K0uivV4vbU7s6eTy5zL+N7dGhVWDmedS80N711OwHjzVmwrpZ05GnSAmpAQhCAKSUkkBW0lSlSFpSApBJSCVCbVlasbVh4ljBBDJKfuNJA+J2zR6kgLlq9TtUnd6cj0oxXWYotG0QbH/i3d9TXoskTbyMGl7nuA3PoFTYW3Ptxsklzj3uJsn5ro+GxdmWQ/C5rfIC3fWvkvN45/LyPU3/Xx9NbHdcx5GZ2URtDWgnKNhQHIbrDi4pnRPDSQ4siA8zdj6j6Lo8ZCC0aauyt9P6tarG21xreUkeTCGj/avU9XndtZ/CWTwdRIS2ixzXMoOa4CrF76WPIqhxPQKQnsYtoB+KA39HLqL0sbrF17u9cd+PNXt0xzaxOpWlw3oJA0N6/EyyEbhjWxNPzzFXkGGw2HGXDxNaToX1mefNx1WoyQ99rNEO15J48fOS3y61908Q7Q/EdLSdH7rBt+nNTIt48NVJgtzj3Clp6ck2Gg0c3OLvmf4BWzBuTyGyqgKeCdKY0N8zqT+St2Cm+i5cgFoUGHTxCyBcyCEwhIEhNCArUJoWhICkEk0BNq4zptxPNI3DNPZj7cnjIR2R6A/wCrwXQ8c4o3CwukNF57MTfikO3oNz5LzeNxc4ucS5ziXOcd3EmyfmsPl8nU9Y3eHxd33v6WeAIGp7rXTzRuiw7gNf7NxFfFXbH+5UPDYM0kba3c0H927P0tdRxMVGdCQXR3QvUuaAT+vh5JeHn4uleXr5kbWKNa/CSVo4Y1C0+BJ9SStvEv7Difhd+S1YHAsA/CPlS3sbBhJQ5zh3odHTqVcCYp6Ox/JXZGbZOEhG2lmibqm2NSBVdAm8z3lZYWUD4lRiZv4LYiGyVJg4h2fXIPy/mrZh7A8gqTjMnaYO+XL8mlXMJtg8ly39Q0WGiszOfgf5rE1ZGbn0XOhNJNCkiTQhBq5CaS0oChPM1jXPecrGgucTyAU1zvTWciKOPlI8l3i1g2+ZB9FHJv0zdL48e+plyvGuIvxUxkd2WNsRM+Fvj4nn/Ja2HGqUpoeanhgvF1q6vde1nMzOo6To9HmmBsjIxzgRW5pvPwcVe8SxRjZ2tcz2MBAoguI3H6qn6KFtvLjRNNbegNC3AHv7QW90hvKMvaDZI3PBGoF3bf6716vizrieZ5Ou+RsY19QvP4CtXCnQHwUsTMH4dxGxAFeqhhWkClocWLikeYtdVEEfJWGE2ohLLm328VkaPorkS2CFEhDQp0mSTRQpZsONQsETCtzDM1XPd+A57iUrnTltDIzERlp5lxEuYega0+qv8ABz20A7jRUnEYA2dhvSWYyV3ObEWn9D81uRPA8EevcUuAVNg19CtKKcOoAjktt5II7lx1OgyoTQoBJpJoCtQhC0uYXMdNo7bA7kHSA+oB/wCJXTqg6Z4WR+HDoxm6t+d7RvkogkeX8Vx553x138e9ckcFPq4LOx1BazNTd2Fu4LBSTuDI2lx3caOVo7yV5Mzbeo9i6knddXw2BruHtIOVxc5wfRBEmbLy8q9Fv4iF8kRutI3Z3fEAOXmtrhmAEUTIzqGjY1vuSfVbWKPYf+678l7OJ65keJvXtq1y/D5ewGHa83qrHD7+CqsTF1cjhyJzN8irXCGwCrgbQCyNCTFNdEkd1Nihak1AZWjVb2HbotKPdb7dAuHIcc50qY/rMM6JpcWTlzmtq3AxvaRr4En0C34cOHDtCvlZWLibCHCY6tYyQvF6gaEkegTglv7oc1xBG35ndXPr4Frbbw+PYMj77HZdffe6sI2kAWc1DfmtfDn8IC2234Lhu04EJJqQEIQkFahCFqcwhCEGpMR0Vwj3ufkcwu1cI3lrSe/LsPSlZ4DBRwMyRNDW3Z3JJ7yTqVsIUzGZe5F3erOrTWPEi2O/dKyKMmxTQpuKYbOwEe83ZY+He7RVw6OxS1Dh6OiuK7ZgUgoNsc1IBUSVKQUaUgEBsYVtlb4C1cEzS1tuNBZuS91UaUrdaO36LhcT03w+GeYZI53SRufG8RtYWtcw5fvObp3Va70aleUe1Ph7WYsTNFdcw5q5vZVnzIcPklveszuL4szWuq6rAdOmP/ZwSHwlcxg+bS78l0vCeKGd7hkyAMv3sxJsc6HevH+jINNJ7gvUOifvP/cH5rFnm3rk6rdy+Px44vaT5dKhCFpecEIQgK1CCktTmE0kBBmhCEGaHITKRMagQspChScpsRjQGrLSRCrsIUptZaKWWLdK023C2gAoTPU5HUKWs4rhmd/JiPcLzz2nzh8kUIFm3OPhsF6OxtUT6LyHpHMZcfOTsyR7W+QOijn11mu/jZ9txl4LDqNNqXf9FG9qQ8gwD1J/kVxvCYaAK9A6MQ1Dm5vcT6DQfW1g8ed77b/L11x9LdCELc8kIQhAVzlEqRUVpQEIQmDQhMJAwsE5IPOitgLwP2kdMcS7icn2bEujiwh6mEwv7JdQ61zuT+3Y10pgS9ujke3jFAXdk1dDfn/BQh4pE8AhwF9+i8NwHtSxzNJo4cQAG9qjDIavcttvP4U8R7RASHMwnvPcZWPmJbl7oyG72dyOWxvQ98n094+0sq8wobm1j+2xmsrwfIrwrhHtJdG8mXD237rYpSKHcc9356eSsX+0bCOJcYMXGSbpggLR5AvHil7wdPc43teL08aQaXh2G9p0cbwWtxeXmCIrry6yluO9q7SbDsQBfumCIgDzEmqXx/p9PYjK26L233WL+SJZKBI1IH1XlT/ahgJRUsc7TykhhZYPi1z9R6qs4p7UomgfZoJnSBrmGWR7YmuadjkBfrfL6p9wPWsXxVrWklwzMaXEXQGm57gvKsNO7ESOmcADI8uoCgBeg+QCrOhfS44viQZxCvs08crHQxFzIw9rS9r3a5jo1wIuu1sui4JDfayhoJLso2betDw5LH5e/wAZI2+HPytXOFZTV6JgIerijZzaxoPnz+q47gmF6yeNvJpzu8m6/nQ9V3C5+PnqWjzN92ZCEIWliCEIQFcVEplRWpATCSYQZphJSCQU/THi/wBiwGKxINPjiIi/vnkMj/1OHyXy69xJskuJNkk2STuSea9q9u3FMsGFwrT+1ldNJ+5GKaD5uff+BeKlctKjHe++6yRyFtEVY11F/RQITIUKRTTITDUAif61QD/VFSATTCNoeVMbLHIgLPorgzNi4wLplvf5DQD5kL2rh8OVoXDezXhOWJ07h2pnAM/u23R9TZ+S9Hji0AHosHNr2109Hxs+uO/9dF0Vw1NfId3HK390b/X8lfrXwUHVxsZ8LQD58/razrXjPrmRg5Ne2rTQhCtzJNJNAVhSTKS0pCYSTCAYUgohSCVDwL2z4zrOJvbdiCGCGuQ7PWn/AOv0XBLsPawwji2MvmYHDyMMf8FxtrlpcOPdDkbFIlSaTf1UqUAVIOQDpKlIH80iUANVlwDgpxknVhwa1ozv+ItsDs/Pfkq1dV7NT/12X4sNKPUOYf0Kjdszelccl1JXpHDYGxNZGwANY0NAHIDRdLwGMPmaK905v8uv50qlkIGn1XTdEXsc2bKO1FKIXu/EGMfQ9JB6+Sx8WbrTfzb9cL9NJC3PMNCSEA0JJoCsKSElqSaYUUwgJhSCgFIKaHgXtpZXFX/iw+Hd9C3/AIrgSvRvbi3/ALmw9+BgP/tnH6LzkrlpcCbkmp2pMlJQAU6/NAH8UIQgGDuuk9nUlcSgHxCZvr1bj+i5kK56HzCPH4Z7nNa1sji5znBrQOreLJOwU6ncqsfGo9k4xxBuGhknftG2w3YvedGtHmaHzPJdB7L43DhkMshDpcS+fEyOGxdJI4j/AEhui8X6ddJm4t7Y4STh4bOaiBLJtmAOtAaDzd3he+9EsL1OAwUfNuFgv94sBd9SVPHx+uf+1XPye1W6SEl0cDtNRQgJIStCOjVpStIpLUlJMKKEEyAqQWMKYU03i3t4irGYV/xYTL/llef+a8tevYvb5htMBL3faYz69W4fk5eOlcdrgaU7WMmtUib1Cjs2wAmsUJJBtSTBkpIKEGkFIKATJ0QTaw+HMjmRt3le2Nv7zyGj6lfXTWBoDRs0ADyGgXy90BwvW8R4fGdbxcT/AEjPWH6MK+olWv0mgoSQpIIQhMGhJCArEIQtJAJpIQSQUwhCVN5t7eB/0WFPP7ZXzhk/gF4a9CFw39rn0ioAoQuYbEfu+qEIVHAhCEGYSkTQgnaeywf9wjd96OGeSM/C8Mq/kSPUr6SKEJ37KkhCEJJCSEwkkhCQf//Z");
         slotModel.setStartTime(format.parse("22:00:00"));
         slotModel.setEndTime(format.parse("23:00:00"));
         slotModel.setNickName("DJ Alpha");
         slotModel.setFullName("Alex Sample");
         slotModel.setViews(99100);
         slotModel.setAlert(true);
         chanelModels.add(slotModel);
         // The list holds entries in insertion order, which is the row order the adapter receives.
         return chanelModels;
      } catch (Throwable throwable) {
         // sneakyThrow never returns; the throw keyword only tells the compiler the method ends
         // here, so no return value is needed after the catch.
         throw sneakyThrow(throwable);
      }
   }

   /**
    * The layout manager must be set before or with the adapter for the list to lay out rows; it
    * uses a vertical LinearLayoutManager built on the host activity.
    */
   private final void setupRecyclerView() {
      RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(ViewIds.rvSchedule);
      FragmentActivity activity = this.getActivity();
      // Fails fast with a NullPointerException if the fragment is not attached, since the layout
      // manager needs the activity as its context.
      if (activity == null) {
         Intrinsics.throwNpe();
      }

      recyclerView.setLayoutManager(new LinearLayoutManager(activity));
      // Second lookup hits the cache and returns the same RecyclerView instance.
      recyclerView = (RecyclerView)this.findCachedViewById(ViewIds.rvSchedule);
      ArrayList<ChanelScheduleModel> schedule = this.buildSchedule();
      // Passes the fragment itself as the first argument, which implements
      // ChanelScheduleAlertListener, so alert taps in a row can reach onAlertClick together with
      // the row's position.
      recyclerView.setAdapter(new ChanelScheduleAdapter(this, schedule));
   }

   /**
    * Only the close text view is registered; onClick therefore sees clicks from that view alone
    * unless more views are added here.
    */
   private final void setupClickListeners() {
      TextView closeView = (TextView)this.findCachedViewById(ViewIds.tvClose);
      closeView.setOnClickListener(this);
   }

   /**
    * Lookup cost is paid once per id per view hierarchy: on a miss it searches the root and stores
    * the result. It returns null while the fragment has no view; an id not found stores null,
    * which counts as a miss and is searched again on the next call.
    */
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // The int id is boxed to an Integer key, so lookups match by value.
      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         // getView is null before the view is created or after it is destroyed; nothing is cached
         // in that case.
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Setup order matters only in that both steps read the view cache, so they must run while the
    * fragment's view exists.
    */
   @Override
   public void initViews(Bundle savedInstanceState) {
      this.setupRecyclerView();
      this.setupClickListeners();
   }

   /**
    * Receives the tapped model and its adapter position. The model is changed directly, so the
    * adapter's list sees the new value without being replaced.
    */
   @Override
   public void onAlertClick(ChanelScheduleModel chanelScheduleModel, int position) {
      // Toggles rather than sets, so two taps on the same row restore the original state.
      chanelScheduleModel.setAlert(!chanelScheduleModel.isAlert());
      RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(ViewIds.rvSchedule);
      RecyclerView.Adapter adapter = recyclerView.getAdapter();
      // Throws if no adapter is set, which only happens if this callback arrives before
      // setupRecyclerView has run.
      if (adapter == null) {
         Intrinsics.throwNpe();
      }

      // The payload string lets the adapter do a partial rebind of just the alert indicator
      // instead of a full rebind; the position must still match the row in the adapter, or a
      // different row is refreshed.
      adapter.notifyItemChanged(position, "ALERT_CHANGE");
   }

   /**
    * Drops every cached view so that later lookups search the current hierarchy instead of
    * returning views from a destroyed one.
    */
   @Override
   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   /**
    * Matches the clicked view by id against the cached close view; clicks from any other view fall
    * through and do nothing.
    */
   @Override
   public void onClick(View view) {
      // Throws on a null view instead of treating it as a non-close click.
      if (view == null) {
         Intrinsics.throwNpe();
      }

      int id = view.getId();
      // Resolved through the cache, so this lookup costs a map read after the first call.
      TextView closeView = (TextView)this.findCachedViewById(ViewIds.tvClose);
      if (id == closeView.getId()) {
         FragmentActivity activity = this.getActivity();
         if (activity == null) {
            Intrinsics.throwNpe();
         }

         // Closing goes through the activity's back handling, so the result is whatever back does
         // in the host, such as popping this fragment from the back stack.
         activity.onBackPressed();
      }

   }

   /**
    * The cache is cleared after the superclass has torn down the view, so no stale View references
    * outlive the hierarchy they belong to.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
      // is, checked or not; the caller's T is inferred as RuntimeException.
      throw (T) thrown;
   }

   /**
    * Holds no state; its create method is the only thing it offers.
    */
   public static final class Factory {
      private Factory() {
      }

      /**
       * Returns a new fragment on every call; no arguments are set, so all of its content comes
       * from buildSchedule.
       */
      public final ChannelScheduleFragment create() {
         return new ChannelScheduleFragment();
      }

      /**
       * Public constructor whose marker argument is ignored; it only delegates to the private
       * constructor, which is how the shared instance above is built with null.
       */
      public Factory(DefaultConstructorMarker marker) {
         this();
      }
   }
}
