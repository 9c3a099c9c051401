/*
 * Shows one image, chosen by the URI string in its arguments, picking among three sources and two
 * views. A network URL whose file name already exists under the app's files "image" folder is
 * loaded from that file; any other network URL is fetched through Glide; any other string is
 * handed to Glide as it is. GIFs go to the plain ivNormal view as an animated Glide drawable,
 * while other images are downloaded to a file and shown in the SubsamplingScaleImageView, which
 * supports deep zoom on large bitmaps. The progress bar fades once either view has its image, and
 * taps on the zoom view post a ClickEvent for the host activity.
 */
package com.eldaza.text.image;

import android.databinding.DataBindingUtil;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.eldaza.text.R;
import com.eldaza.text.base.BaseFragment;
import com.eldaza.text.databinding.FragmentImageBinding;
import com.eldaza.text.event.ClickEvent;
import com.eldaza.text.util.DisplayUtil;
import com.eldaza.text.util.LogUtil;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ImageFragment extends BaseFragment {
    private FragmentImageBinding binding;
    private String imageUrl;

    /**
     * Fades to transparent over 500 ms rather than changing visibility, so the bar keeps its place
     * in the layout.
     */
    private void hideLoading() {
        binding.progressBar.animate().alpha(0f).setDuration(500).start();
    }

    /**
     * ImageActivity subscribes to this event and toggles the system UI in reply.
     */
    private void postToggleUiEvent(){
        EventBus.getDefault().post(new ClickEvent());
    }

    /**
     * Keeping the URI in the arguments bundle lets it survive fragment recreation; onViewCreated
     * reads it back under the same key.
     */
    public static ImageFragment newInstance(String uri) {
        Bundle args = new Bundle();
        args.putString("URI", uri);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageUrl = getArguments().getString("URI");
        // Only http and https strings take this branch; a file path or content URI goes to the
        // else branch further down.
        if (URLUtil.isNetworkUrl(imageUrl)) {
            String filename = FilenameUtils.getName(imageUrl);
            File file = new File(getActivity().getFilesDir() + File.separator + "image", filename);
            if (file.exists()) {
                LogUtil.logDebug("ImageFragment", "exists: " + filename);
                // Case-insensitive, so ".GIF" also matches; a URL with anything after the
                // extension, such as "a.gif?x=1", takes the still-image path.
                if (StringUtils.endsWithIgnoreCase(imageUrl, ".gif")) {
                    // Swaps which view is visible, since the zoom view displays still bitmaps and
                    // only ivNormal receives the animated drawable.
                    binding.ivNormal.setVisibility(View.VISIBLE);
                    binding.imageView.setVisibility(View.GONE);

                    // SOURCE caches the original bytes, which the GIF decoder needs, rather than a
                    // resized result.
                    Glide.with(getActivity())
                            .load(file)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new RequestListener<File, GlideDrawable>() {
                                @Override
                                public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    hideLoading();
                                    // Returning false lets Glide go on to put the drawable into
                                    // ivNormal itself.
                                    return false;
                                }

                                @Override
                                public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(binding.ivNormal);
                } else {
                    // downloadOnly yields the file on disk instead of a decoded bitmap; the zoom
                    // view then decodes it in tiles from that file's URI.
                    Glide.with(getActivity())
                            .load(file)
                            .downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
                                    binding.imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                                }

                                @Override
                                public void onLoadFailed(Exception exception, Drawable drawable) {
                                    super.onLoadFailed(exception, drawable);
                                    // A failed load shows the placeholder drawable in the same
                                    // view.
                                    binding.imageView.setImage(ImageSource.resource(R.drawable.ic_insert_photo));
                                }
                            });
                }
            } else {

                // Wraps the URL with an empty header set, so the request carries no extra headers.
                GlideUrl glideUrl = new GlideUrl(imageUrl,  new LazyHeaders.Builder()
                        .build());
                if (StringUtils.endsWithIgnoreCase(imageUrl, ".gif")) {
                    binding.ivNormal.setVisibility(View.VISIBLE);
                    binding.imageView.setVisibility(View.GONE);

                    Glide.with(getActivity())
                            .load(glideUrl)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new RequestListener<GlideUrl, GlideDrawable>() {
                                @Override
                                public boolean onResourceReady(GlideDrawable resource, GlideUrl model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    hideLoading();
                                    return false;
                                }

                                @Override
                                public boolean onException(Exception e, GlideUrl model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(binding.ivNormal);
                } else {

                    Glide.with(getActivity())
                            .load(glideUrl)
                            .downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
                                    binding.imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                                }

                                @Override
                                public void onLoadFailed(Exception exception, Drawable drawable) {
                                    super.onLoadFailed(exception, drawable);
                                    binding.imageView.setImage(ImageSource.resource(R.drawable.ic_insert_photo));
                                }
                            });
                }
            }

        } else {
            // Non-network strings reach Glide unchanged, and Glide resolves them as a path or URI.
            if (StringUtils.endsWithIgnoreCase(imageUrl, ".gif")) {
                binding.ivNormal.setVisibility(View.VISIBLE);
                binding.imageView.setVisibility(View.GONE);

                Glide.with(getActivity())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                hideLoading();
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(binding.ivNormal);
            } else {

                Glide.with(getActivity())
                        .load(imageUrl)
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
                                binding.imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                            }

                            @Override
                            public void onLoadFailed(Exception exception, Drawable drawable) {
                                super.onLoadFailed(exception, drawable);
                                binding.imageView.setImage(ImageSource.resource(R.drawable.ic_insert_photo));
                            }
                        });
            }

        }

        // Only the zoom view gets a click listener, so a tap on a GIF in ivNormal does not toggle
        // the system UI here.
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postToggleUiEvent();
            }
        });

        binding.imageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                // onReady fires once the zoom view knows the image dimensions, so this is where
                // the still-image path hides the spinner.
                hideLoading();
                // Scale the image to fill the screen width
                int width = binding.imageView.getSWidth();
                // The scale is the screen width over the source width, e.g. 1080 / 540 = 2.0; the
                // float cast makes the division floating point, so 1080 / 800 gives 1.35 rather
                // than 1.
                float ratio = DisplayUtil.screenWidth / (float) width;
                // Applies that scale with the centre requested at source point (0, 0).
                binding.imageView.setScaleAndCenter(ratio, new PointF(0, 0));
            }
        });

    }
}
